package com.galvovex.jingjiribao.search.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.HomeStart;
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
 * results open their article; no match and no keyword are told.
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
        assertEquals(20, search.mData.size());
        HomeStart.layout();
        assertNotNull(HomeStart.find(search.lvSearchSearchresult, "市场观察（第45期）"));

        HomeStart.scrollToBottom(search.lvSearchSearchresult);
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
        assertEquals(45, ids.size());
        assertFalse(search.isHashMore);

        search.lvSearchSearchresult.setSelection(0);
        HomeStart.layout();
        HomeStart.tap(search.lvSearchSearchresult, "市场观察（第45期）");
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2045, article.getIntExtra("news_id", 0));
    }

    @Test
    public void noMatchShowsNoDataAndNoKeywordAsksForOne() throws Exception {
        SearchNewsActivity search = open();
        search(search, "没有这样的标题");
        ServerWait.until(() -> search.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.tvNoData.getVisibility());

        search(search, "  ");
        assertEquals(app.getString(R.string.input_key), ShadowToast.getTextOfLatestToast());
    }
}
