/*
 * Routes a URL to a page view hosted in a YouzanHybrid container. loadUrl normalises the URL, then
 * offers it to the hybrid's external router client. If that client does not handle it, the URL is
 * matched against the registered regex rules and a page is opened. The matching rule's type
 * decides which view class is built, and that view receives the full URL and the first capture
 * group; a URL with no match gets a BlankPage. Each opened page is added full-size to the hybrid,
 * given this navigator when it is PageRouterAware, and told to load the URL when it is a
 * YouzanClient.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.youzan.androidsdk.Logger;
import com.youzan.androidsdk.basic.ClipboardUtil;
import com.youzan.androidsdk.hybrid.YouzanHybrid;
import com.youzan.androidsdk.ui.PageRequest;
import com.youzan.androidsdk.ui.PageRouterClient;
import com.youzan.androidsdk.ui.YouzanClient;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageNavigator {

    /**
     * Order matters here: matchRule keeps the last rule that matched, so a later rule wins over an
     * earlier one when both match the same URL.
     */
    private final ArrayList<UrlPatternProvider> pageRules;
    private YouzanHybrid hybrid = null;

    public PageNavigator(YouzanHybrid hybridClient) {
        this.hybrid = hybridClient;
        pageRules = new ArrayList<UrlPatternProvider>();
        registerRules();
    }

    private void registerRules() {
        pageRules.add(new CartRouteMatcher());
        pageRules.add(new GoodsRouteMatcher());
        pageRules.add(new PaidOrderUrlFilter());
        pageRules.add(new OrderUrlMatcher());
    }

    /**
     * Returns null for an empty URL. It returns a BlankPage when the entry, its rule or its URL
     * list is null, or when the rule type is unknown. For example, a match by GoodsRouteMatcher
     * yields a DetailFrameLayout given the full URL and the captured value.
     */
    private View createPageView(Context context, String url, UrlRuleEntry entry) {
        View page = null;

        if (TextUtils.isEmpty(url)) {
            return null;
        } else if (entry != null) {
            UrlPatternProvider pattern = entry.getRule();
            ArrayList<String> especiallyUrlList = entry.getUrls();
            if (pattern == null || especiallyUrlList == null) {
                page = new BlankPage(context);
            } else if (pattern instanceof CartRouteMatcher) {
                CartPageView cartPage = new CartPageView(context);
                cartPage.setPageArgs(url, especiallyUrlList.get(0));
                page = cartPage;
            } else if (pattern instanceof GoodsRouteMatcher) {
                DetailFrameLayout detailPage = new DetailFrameLayout(context);
                detailPage.setPageArgs(url, especiallyUrlList.get(0));
                page = detailPage;
            } else if (pattern instanceof PaidOrderUrlFilter) {
                PaidFrameView paidFrame = new PaidFrameView(context);
                paidFrame.setUrls(url, entry.getUrls().get(0));
                page = paidFrame;
            } else if (pattern instanceof OrderUrlMatcher) {
                TradeListPageView orderListPage = new TradeListPageView(context);
                orderListPage.setUrlAndParams(url, entry.getUrls().get(0));
                page = orderListPage;
            } else {
                page = new BlankPage(context);
            }
        } else {
            page = new BlankPage(context);
        }

        return page;
    }

    /**
     * 尝试进行外部页面路由,如果返回 <tt>true</tt> 则外部已处理, 否则内部处理
     */
    public boolean tryExternalRoute(String url) {

        // With no router client, the URL is always handled internally.
        PageRouterClient routerClient = hybrid.getPageRouterClient();
        if (routerClient == null) {
            return false;
        }
        PageRequest request = new PageRequest(url);
        // The router receives the hybrid's own context, not the context passed to loadUrl.
        boolean flag = routerClient.route(hybrid.getContext(), request);
        if (flag) {
            return true;
        }

        return false;
    }

    public void loadUrl(Context context, String url) {
        if (context == null) {
            throw new IllegalStateException("to load url, but context should not be null, url:" + url);
        }
        // Normalising before routing means the external router and the rule matching both see the
        // same string.
        url = ClipboardUtil.formatUrl(url);

        if (tryExternalRoute(url)) {
            return;
        }

        UrlRuleEntry entry = matchRule(url);
        openPage(context, url, entry);
    }

    public void openPage(Context context, String url, UrlRuleEntry entry) {
        View page = createPageView(context, url, entry);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        hybrid.addView(page, lp);

        if (page instanceof PageRouterAware) {
            ((PageRouterAware) page).setPageRouter(this);
        }

        if (page instanceof YouzanClient) {
            YouzanClient client = (YouzanClient) page;
            client.loadUrl(url);
        }
    }

    /**
     * Tries the rules in order; within one rule, the first pattern whose find() succeeds supplies
     * group 1 as the captured value. Every pattern therefore needs at least one capturing group. A
     * later matching rule replaces the earlier rule and its capture. With no match, the entry
     * holds a null rule and an empty list. An empty URL returns null, and a rule whose patterns
     * are null throws IllegalArgumentException.
     */
    public UrlRuleEntry matchRule(String url) {
        UrlRuleEntry ret = null;

        if (!TextUtils.isEmpty(url)) {
            ArrayList<String> matchedUrlList = new ArrayList<String>();
            UrlPatternProvider matchedPattern = null;
            for (UrlPatternProvider pattern : pageRules) {
                Pattern[] patterns = pattern.getPatterns();
                if (patterns == null) {
                    throw new IllegalArgumentException("pattern should not be null");
                }

                boolean found = false;
                for (Pattern p : patterns) {
                    Matcher matcher = p.matcher(url);
                    if (matcher.find()) {
                        matchedUrlList.clear();
                        matchedUrlList.add(matcher.group(1));
                        found = true;
                        break;
                    }
                }
                // keeps the last rule that matched
                if (found) {
                    matchedPattern = pattern;
                }
            }
            ret = new UrlRuleEntry(matchedPattern, matchedUrlList);
        }

        return ret;
    }

    public boolean isTopFrameBlank() {
        // True when the hybrid's top frame is a BlankPage, the view createPageView falls back to
        // when no usable rule matched.
        return hybrid.getTopFrame() instanceof BlankPage;
    }

    public void showError(Context context, Exception e) {
        // Shows the exception's message as a short toast and logs the whole exception.
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        Logger.log("showError, error:" + e);
    }
}
