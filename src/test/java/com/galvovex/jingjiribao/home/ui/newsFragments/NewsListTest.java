package com.galvovex.jingjiribao.home.ui.newsFragments;

import android.content.ContentValues;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.model.NewsListLoader;
import com.galvovex.jingjiribao.home.model.NewsService;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.home.ui.HomeStart;
import com.galvovex.jingjiribao.home.ui.Screens;
import com.galvovex.jingjiribao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jingjiribao.provider.NewsReadProvider;
import com.galvovex.jingjiribao.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A column's news list in Home's 新闻 tab (getArticles): the first page with its top articles and
 * ads, more pages by lastFileID/rowNumber at the bottom, pull to refresh, read marks, an ad's own page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    private HomeActivity home;

    private NewsColumnListFragment page(int index) throws Exception {
        home = HomeStart.open("0", "-1");
        return HomeStart.newsList(home, index);
    }

    private static List<String> ids(NewsColumnListFragment list) {
        List<String> ids = new ArrayList<>();
        for (HashMap<String, String> item : list.dataList) {
            ids.add(item.get("articleType").equals("8") ? "ad" + item.get("advID") : item.get("fileID"));
        }
        return ids;
    }

    @Test
    public void theFirstSubColumnShowsItsArticlesWithTheTopOneInTheBanner() throws Exception {
        NewsColumnListFragment list = page(0);
        assertEquals(101, list.column.columnId);
        List<String> shown = HomeStart.texts(list.listView);
        assertTrue(shown.toString(), shown.contains("直播：新闻发布会"));
        assertTrue(shown.toString(), shown.contains("图集：春耕时节田野忙"));
    }

    /** An article's publish time in UTC (ISO, ending in Z) is shown on the reader's own date. */
    @Test
    public void aUtcPublishTimeShowsOnTheReadersDate() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2018-03-02", DateUtils.formatPublishTime("2018-03-01T20:00:00Z"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void moreLoadsAtTheBottomAndPullToRefreshStartsOver() throws Exception {
        // No first page kept from an earlier test: a kept one shows at once, and the server's copy of
        // it, answered after the scroll below had asked for more, would be added as the next page.
        NewsListLoader.getInstance().cache.remove("news_list_" + NewsService.buildArticlesUrl(102, 0, 0));
        NewsColumnListFragment list = page(1);
        assertEquals(102, list.column.columnId);
        // 20 articles with the column's live ad second (the expired one is left out).
        assertEquals(21, list.dataList.size());
        assertEquals("ad31", ids(list).get(1));
        assertFalse(ids(list).contains("ad32"));

        HomeStart.scrollToBottom(list.listView);
        ServerWait.until(() -> list.dataList.size() > 21);
        assertEquals(41, list.dataList.size());
        HomeStart.scrollToBottom(list.listView);
        ServerWait.until(() -> list.dataList.size() > 41);
        // 47 articles in the column: each one once, newest first.
        assertEquals(48, list.dataList.size());
        assertEquals(48, new HashSet<>(ids(list)).size());
        assertEquals("2045", ids(list).get(0));
        assertEquals("1004", ids(list).get(47));

        HomeStart.pullToRefresh(list.listView);
        ServerWait.until(() -> list.dataList.size() < 48);
        assertEquals(21, list.dataList.size());
    }

    @Test
    public void readArticlesAreGreyAndAnAdOpensItsPage() throws Exception {
        ContentValues read = new ContentValues();
        read.put("NEWS_READ_ID", 2044);
        RuntimeEnvironment.getApplication().getContentResolver().insert(NewsReadProvider.CONTENT_URI, read);
        NewsColumnListFragment list = page(1);

        TextView readTitle = HomeStart.find(list.listView, "市场观察（第44期）");
        TextView unreadTitle = HomeStart.find(list.listView, "市场观察（第45期）");
        int grey = home.getResources().getColor(R.color.dark_gray);
        assertEquals(grey, readTitle.getCurrentTextColor());
        assertNotEquals(grey, unreadTitle.getCurrentTextColor());

        HomeStart.tap(list.listView, "财经频道推广");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("news_id", 0));
        // the page the ad's screen loads is that ad's
        LinkAndAdvDetailService.LinkNewsDetailActivity ad = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, next).setup().get();
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) ((FrameLayout) ad.findViewById(R.id.fl_web_view)).getChildAt(0)).getView();
        assertTrue(Screens.page(shadowOf(page).getLastLoadedUrl()).contains("<title>财经频道推广</title>"));
    }
}
