/*
 * Checks the service tab and ServiceComonActivityK from the outside. It taps columns by their
 * labels, follows the intents they send, and asserts the class, URL or text of each destination.
 * The common helper builds the same intent the grid sends for a column, so the hosted fragment can
 * be tested without going through the home screen. The paging test reads
 * HomeServiceNewsListActivity's listViewOfNews and isHashMore and calls onGetBottom directly.
 * Because of that, it depends on those members keeping their current meaning.
 */
package com.galvovex.jingjiribao.home.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.activity.BaoLiaoActivity;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.home.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

/**
 * The service grid (服务 tab) and the classified services: the columns the server lists, and where a
 * tap on each leads by its style.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ServiceGridTest {

    /** The 服务 tab lists its columns; a tap opens each by style, with the column's own content. */
    @Test
    public void theServiceTabOpensEachColumnByItsStyle() throws Exception {
        HomeActivity home = Screens.home();
        // Switching to the 服务 tab first puts its column labels on screen for Screens.await to
        // find.
        Screens.click(Screens.await(home, "服务"));

        Activity news = Screens.open(Screens.tap(Screens.await(home, "服务资讯")));
        assertTrue(news instanceof HomeServiceNewsListActivity);
        Screens.await(news, "夜间经济街区上新");

        HomeServiceWebViewActivity link = (HomeServiceWebViewActivity) Screens.open(Screens.tap(Screens.await(home, "便民查询")));
        // A link column opens in the web view activity; the assertion compares the URL the WebView
        // was given to load.
        assertEquals("https://h5.portal.example/service/index.html?item=query", link.webView.getUrl());

        Activity tabs = Screens.open(Screens.tap(Screens.await(home, "行业专题")));
        assertTrue(tabs instanceof HomeServiceViewPagerNewsListActivity);
        Screens.await(tabs, "科技");
        Screens.await(tabs, "普惠金融服务下沉社区");

        // The 报料 column is checked only by its intent's target class, without building the
        // activity.
        assertEquals(BaoLiaoActivity.class.getName(), Screens.tap(Screens.await(home, "我要报料")).getComponent().getClassName());

        Activity live = Screens.open(Screens.tap(Screens.await(home, "视频直播")));
        assertTrue(live instanceof ServiceComonActivityK);
        Screens.await(live, "直播：新闻发布会");
    }

    /**
     * The common screen hosts the fragment of the column's style with that column: a 服务 column
     * shows its own services, a 政情 column its own people (not the home's columns).
     */
    @Test
    public void theCommonScreenShowsTheTappedColumnsOwnContent() throws Exception {
        Activity services = Screens.open(common("服务", "3106", "生活服务"));
        Screens.await(services, "天气");
        // A null result for 读报 shows that the common screen hosts only the tapped column's
        // content, not the home's columns.
        assertNull(Screens.find(services.getWindow().getDecorView(), "读报"));
        Intent weather = Screens.tap(Screens.await(services, "天气"));
        // A service inside the common screen passes its page to the next screen through the url
        // extra.
        assertEquals("https://h5.portal.example/service/index.html?item=weather", weather.getStringExtra("url"));

        Activity political = Screens.open(common("政情", "3108", "政务公开"));
        Screens.await(political, "张明");
        assertNull(Screens.find(political.getWindow().getDecorView(), "读报"));
    }

    /** The classified grid shows each group with its services; a service opens by its style. */
    @Test
    public void classifiedServicesListGroupsAndOpenTheirServices() throws Exception {
        Activity classified = Screens.open(common("服务分类", "3107", "分类服务"));
        Screens.await(classified, "办事服务");
        Screens.await(classified, "本地资讯");
        // The hidden progress bar shows that the classified grid has finished loading rather than
        // still waiting.
        assertFalse(classified.findViewById(R.id.content_init_progressbar).isShown());

        Intent social = Screens.tap(Screens.await(classified, "社保查询"));
        assertEquals(HomeServiceWebViewActivity.class.getName(), social.getComponent().getClassName());
        assertEquals("https://h5.portal.example/service/index.html?item=social", social.getStringExtra("url"));

        Activity cityNews = Screens.open(Screens.tap(Screens.await(classified, "城市新闻")));
        assertTrue(cityNews instanceof HomeServiceNewsListActivity);
        Screens.await(cityNews, "老城区改造启动");
    }

    /**
     * A page of more than 10 articles asks for the next one after its last article; the server has
     * none after it, so the list keeps its 12 and stops asking.
     */
    @Test
    public void aServiceNewsListPagesAfterItsLastArticle() throws Exception {
        HomeServiceNewsListActivity list = (HomeServiceNewsListActivity) Screens.open(Screens.tap(Screens.await(serviceTab(), "服务资讯")));
        // Waits until the list has an adapter and has marked another page as available. That means
        // the first page, 12 articles, has arrived.
        ServerWait.until(() -> list.listViewOfNews.getAdapter() != null && list.isHashMore);
        assertTrue(list.isHashMore);
        int shown = articles(list);
        assertEquals(12, shown);

        // Reaching the bottom asks for the page after the last article. The server has none, so
        // isHashMore turns false and the count stays at 12.
        list.onGetBottom();
        ServerWait.until(() -> !list.isHashMore);
        assertFalse(list.isHashMore);
        assertEquals(12, articles(list));
    }

    private static int articles(HomeServiceNewsListActivity list) {
        // The list view wraps its adapter to add header or footer views, so the count is read from
        // the wrapped adapter to leave those out.
        return ((HeaderViewListAdapter) list.listViewOfNews.getAdapter()).getWrappedAdapter().getCount();
    }

    private static HomeActivity serviceTab() throws Exception {
        HomeActivity home = Screens.home();
        // Same tab switch as the first test, so the 服务资讯 label is on screen before it is awaited.
        Screens.click(Screens.await(home, "服务"));
        return home;
    }

    /** The intent the service grid sends for a column it hosts in the common screen. */
    private static Intent common(String style, String columnId, String name) {
        // The style chooses which fragment the common screen hosts, and thisAttID chooses the
        // column. For example, 服务分类 with 3107 gives the classified grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceComonActivityK.class);
        intent.putExtra("style", style);
        intent.putExtra("thisAttID", columnId);
        intent.putExtra("columnName", name);
        return intent;
    }
}
