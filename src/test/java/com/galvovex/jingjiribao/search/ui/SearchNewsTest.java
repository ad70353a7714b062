/*
 * Drives SearchNewsActivity as a reader would. open builds the activity for column 0; search types
 * a keyword, clicks the button and drains the looper; ServerWait then polls mData until results
 * arrive. Each scroll to the list's bottom asks for the next page of 20, until a short page clears
 * isHashMore. Row taps are checked through the intent the app records: an article, a link page, or
 * the credit mall, whose URL gains the cached login's uid. An unmatched keyword shows tvNoData,
 * and a blank one only shows a toast.
 */
package com.galvovex.jingjiribao.search.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.HomeStart;
import com.galvovex.jingjiribao.jifenMall.CreditActivity;
import com.galvovex.jingjiribao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Keyword news search (searchAll): 20 results a page, more at the bottom while a page is full,
 * results open their article (links their page, mall links the mall for the reader); no match and
 * no keyword are told.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The search screen as Home's search icon opens it. */
    private SearchNewsActivity open() {
        Intent intent = new Intent(app, SearchNewsActivity.class);
        intent.putExtra("columnId", "0");
        return Robolectric.buildActivity(SearchNewsActivity.class, intent).setup().get();
    }

    private static void search(SearchNewsActivity search, String keyword) {
        search.etSearchKeyword.setText(keyword);
        search.btSearchSearchbt.performClick();
        // (the button's click handler takes clicks again once the main looper has run)
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsComeTwentyAPageAndOpenTheirArticle() throws Exception {
        SearchNewsActivity search = open();
        search(search, "市场");
        ServerWait.until(() -> search.mData.size() > 0);
        // The first page holds exactly 20 items, even though 45 titles match.
        assertEquals(20, search.mData.size());
        HomeStart.layout();
        assertNotNull(HomeStart.find(search.lvSearchSearchresult, "市场观察（第45期）"));

        HomeStart.scrollToBottom(search.lvSearchSearchresult);
        // Each scroll to the bottom adds one page: 20, then 40, then the remaining 5 for a total
        // of 45.
        ServerWait.until(() -> search.mData.size() > 20);
        assertEquals(40, search.mData.size());
        HomeStart.scrollToBottom(search.lvSearchSearchresult);
        ServerWait.until(() -> search.mData.size() > 40);
        // 45 titles hold the keyword: each shown once.
        assertEquals(45, search.mData.size());
        Set<String> ids = new HashSet<>();
        for (java.util.HashMap<String, String> item : search.mData) {
            ids.add(item.get("fileID"));
        }
        // Counting distinct fileIDs shows that no row was repeated across pages.
        assertEquals(45, ids.size());
        // The last page held 5 items, fewer than 20, so no further page is expected.
        assertFalse(search.isHashMore);

        // Returns to the top so that the row found on the first page is on screen again for the
        // tap.
        search.lvSearchSearchresult.setSelection(0);
        HomeStart.layout();
        HomeStart.tap(search.lvSearchSearchresult, "市场观察（第45期）");
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The tapped row opens the article with its own id, 2045.
        assertEquals(2045, article.getIntExtra("news_id", 0));
    }

    @Test
    public void aLinkOpensItsPageAndAMallLinkTheMallWithTheReader() throws Exception {
        // The cached login's uid of 7 is what the mall URL later carries as uid=7.
        CacheManager.getInstance(app).put("login", "{\"uid\":7,\"nickName\":\"读者\"}");
        SearchNewsActivity search = open();
        search(search, "积分");
        ServerWait.until(() -> search.mData.size() > 0);
        HomeStart.layout();

        HomeStart.tap(search.lvSearchSearchresult, "积分规则说明");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://h5.readercloud.example/uc/ruleDefine?sc=jjrb", link.getStringExtra("newsLink"));

        HomeStart.tap(search.lvSearchSearchresult, "积分商城：新年好礼兑换");
        Intent mall = shadowOf(app).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), mall.getComponent().getClassName());
        // The mall address keeps from=duiba and appends uid=7 from the login cached above.
        assertEquals("https://h5.readercloud.example/mall/index.html?from=duiba&uid=7", mall.getStringExtra("url"));
    }

    @Test
    public void noMatchShowsNoDataAndNoKeywordAsksForOne() throws Exception {
        SearchNewsActivity search = open();
        search(search, "积分");
        ServerWait.until(() -> search.mData.size() > 0);
        HomeStart.layout();
        search(search, "没有这样的标题");
        // The no-data view shows only after the answer to the second keyword arrives.
        ServerWait.until(() -> search.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.tvNoData.getVisibility());
        // the earlier results are gone from the list the reader touches
        long now = SystemClock.uptimeMillis();
        search.lvSearchSearchresult.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        HomeStart.layout();
        assertNull(HomeStart.find(search.lvSearchSearchresult, "积分规则说明"));

        // Two spaces count as no keyword and produce the input_key toast.
        search(search, "  ");
        assertEquals(app.getString(R.string.input_key), ShadowToast.getTextOfLatestToast());
    }
}
