package com.galvovex.jingjiribao.home.ui.newsFragments;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jingjiribao.provider.NewsReadProvider;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A column's news list in Home's 新闻 tab (getArticles): the first page with its top articles and
 * ads, more pages by lastFileID/rowNumber at the bottom, pull to refresh, read marks.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    private HomeActivity home;

    /** The news list of the 新闻 tab's page, Home opened as the splash opens it. */
    private NewsColumnListFragment page(int index) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("configresponse", ConfigResponse.objectFromData("{\"ucTabisShow\":\"0\",\"ucTabPosition\":\"-1\"}"));
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ServerWait.until(() -> pager() != null && pager().getCurrentFragment() != null);
        pager().setCurrentPosition(index);
        shadowOf(Looper.getMainLooper()).idle();
        NewsColumnListFragment list = (NewsColumnListFragment) pager().getCurrentFragment();
        ServerWait.until(() -> list.adapter != null && list.adapter.getCount() > 0);
        layout();
        return list;
    }

    private NewsViewPagerFragment pager() {
        return (NewsViewPagerFragment) home.getSupportFragmentManager().findFragmentByTag("1");
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> ids(NewsColumnListFragment list) {
        List<String> ids = new ArrayList<>();
        for (HashMap<String, String> item : list.dataList) {
            ids.add(item.get("articleType").equals("8") ? "ad" + item.get("advID") : item.get("fileID"));
        }
        return ids;
    }

    private void scrollToBottom(NewsColumnListFragment list) {
        list.listView.setSelection(list.listView.getCount() - 1);
        layout();
    }

    @Test
    public void theFirstSubColumnShowsItsArticlesWithTheTopOneInTheBanner() throws Exception {
        NewsColumnListFragment list = page(0);
        assertEquals(101, list.column.columnId);
        List<String> shown = texts(list.listView);
        assertTrue(shown.toString(), shown.contains("直播：新闻发布会"));
        assertTrue(shown.toString(), shown.contains("图集：春耕时节田野忙"));
    }

    @Test
    public void moreLoadsAtTheBottomAndPullToRefreshStartsOver() throws Exception {
        NewsColumnListFragment list = page(1);
        assertEquals(102, list.column.columnId);
        // 20 articles with the column's live ad second (the expired one is left out).
        assertEquals(21, list.dataList.size());
        assertEquals("ad21", ids(list).get(1));
        assertFalse(ids(list).contains("ad22"));

        scrollToBottom(list);
        ServerWait.until(() -> list.dataList.size() > 21);
        assertEquals(41, list.dataList.size());
        scrollToBottom(list);
        ServerWait.until(() -> list.dataList.size() > 41);
        // 47 articles in the column: each one once, newest first.
        assertEquals(48, list.dataList.size());
        assertEquals(48, new HashSet<>(ids(list)).size());
        assertEquals("2045", ids(list).get(0));
        assertEquals("1004", ids(list).get(47));

        list.onRefresh();
        ServerWait.until(() -> list.dataList.size() < 48);
        assertEquals(21, list.dataList.size());
    }

    @Test
    public void readArticlesAreGreyAndAnAdOpensItsPage() throws Exception {
        ContentValues read = new ContentValues();
        read.put("NEWS_READ_ID", 2044);
        RuntimeEnvironment.getApplication().getContentResolver().insert(NewsReadProvider.CONTENT_URI, read);
        NewsColumnListFragment list = page(1);

        TextView readTitle = null;
        TextView unreadTitle = null;
        View ad = null;
        for (int i = 0; i < list.listView.getChildCount(); i++) {
            View row = list.listView.getChildAt(i);
            List<String> texts = texts(row);
            TextView title = row.findViewById(R.id.tv_news_item_title);
            if (texts.contains("市场观察（第44期）")) readTitle = title;
            if (texts.contains("市场观察（第45期）")) unreadTitle = title;
            if (texts.contains("财经频道推广")) ad = row;
        }
        int grey = home.getResources().getColor(R.color.dark_gray);
        assertEquals(grey, readTitle.getCurrentTextColor());
        assertNotEquals(grey, unreadTitle.getCurrentTextColor());

        ad.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("news_id", 0));
    }
}
