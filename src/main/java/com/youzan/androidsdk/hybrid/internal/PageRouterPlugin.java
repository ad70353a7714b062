/*
 * Intercepts WebView navigations and hands them to the page navigator. External routes are
 * consumed. Other URLs are opened as pages, unless they match an entry with no rule while the top
 * frame is blank; in that case the WebView loads them itself. Both shouldOverrideUrlLoading
 * overloads apply this same logic, one taking the request object and one the raw URL.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.youzan.androidsdk.basic.web.plugin.WebClientPlugin;

public class PageRouterPlugin extends WebClientPlugin implements PageRouterAware {

    private PageNavigator pageRouter;

    public PageRouterPlugin(Context context) {
        super(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // setPageRouter must run before the first navigation, since every branch calls methods on
        // the navigator.
        if (!getPageRouter().tryExternalRoute(url)) {
            UrlRuleEntry rule = getPageRouter().matchRule(url);
            // Returning false lets the WebView load the URL in place. Only a non-null entry whose
            // rule is null qualifies, so an unmatched URL (a null entry) still goes to openPage.
            if (rule != null && rule.getRule() == null && getPageRouter().isTopFrameBlank()) {
                return false;
            } else {
                getPageRouter().openPage(view.getContext(), url, rule);
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!getPageRouter().tryExternalRoute(url)) {
            UrlRuleEntry rule = getPageRouter().matchRule(url);
            if (rule != null && rule.getRule() == null && getPageRouter().isTopFrameBlank()) {
                return false;
            } else {
                getPageRouter().openPage(view.getContext(), url, rule);
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void setPageRouter(PageNavigator router) {
        this.pageRouter = router;
    }

    public PageNavigator getPageRouter() {
        return pageRouter;
    }
}
