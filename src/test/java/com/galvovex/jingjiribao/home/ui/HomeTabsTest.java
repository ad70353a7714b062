/*
 * Each test seeds or clears the cached top columns under cache_allColumns_0 before building Home
 * with HomeStart.open. Home shows cached columns at once; otherwise the bar fills when the server
 * answers. The bar's children are read in order for their titles, and a tab is opened by clicking
 * the layout inside its item. shown looks up the fragment by the column id used as its tag, and
 * the user center tab uses tag 10000.
 */
package com.galvovex.jingjiribao.home.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.digital.epaper.ui.EpaperFragment;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceFragment;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * Home's bottom tabs: the server's top columns (getColumns?cid=0) less the hidden ones, the user
 * center tab that the config adds, and the fragment each column style opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private HomeActivity home(String ucTabisShow, String ucTabPosition) {
        return HomeStart.open(ucTabisShow, ucTabPosition);
    }

    /**
     * Reads each bar item's title in child order, so the list follows the bar from first to last.
     */
    private static List<String> tabTitles(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        LinearLayout bar = home.llHomeBottomNavigationBottom;
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_navigation_bottom_item_title)).getText().toString());
        }
        return titles;
    }

    private static Fragment shown(HomeActivity home, String columnId) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(columnId);
        // A fragment that is added but hidden counts as not shown, so the tab left behind reads as
        // null.
        return fragment != null && !fragment.isHidden() ? fragment : null;
    }

    @Test
    public void theServersColumnsBecomeTabsThatOpenTheirFragments() throws Exception {
        // A first start: no columns kept from an earlier one.
        WelcomeDataManager.getInstance().cache.remove("cache_allColumns_0");
        // Tab shown at position -1, which puts 我的 last, as the titles below show.
        HomeActivity home = home("1", "-1");
        // With no cached columns, the bar fills only once the server answers.
        ServerWait.until(() -> home.llHomeBottomNavigationBottom.getChildCount() > 0);
        assertEquals(View.VISIBLE, home.llHomeBottomNavigationBottom.getVisibility());
        // The server's five visible columns, then the user center tab.
        assertEquals(java.util.Arrays.asList("新闻", "读报", "服务", "商城", "订阅", "我的"), tabTitles(home));
        assertTrue(shown(home, "1") instanceof NewsViewPagerFragment);

        home.llHomeBottomNavigationBottom.getChildAt(1).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        assertTrue(shown(home, "2") instanceof EpaperFragment);
        // After the switch, the news column's fragment is no longer shown.
        assertNull(shown(home, "1"));

        home.llHomeBottomNavigationBottom.getChildAt(5).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        // Child 5 is the user center tab, added after the five columns.
        assertTrue(shown(home, "10000") instanceof HomeUserCenterFragmentK);
    }

    @Test
    public void hiddenColumnsAreLeftOutAndTheUserTabGoesAfterItsPosition() throws Exception {
        // The columns of an earlier start, which Home shows before the server answers.
        WelcomeDataManager.getInstance().cache.put("cache_allColumns_0", "{\"columns\":["
                + "{\"columnID\":2,\"columnName\":\"读报\",\"columnStyle\":\"读报\",\"isHide\":0},"
                + "{\"columnID\":5,\"columnName\":\"隐藏\",\"columnStyle\":\"新闻\",\"isHide\":1},"
                + "{\"columnID\":3,\"columnName\":\"服务\",\"columnStyle\":\"服务\",\"isHide\":0}]}");
        // Position 1 puts 我的 at index 1, between 读报 and 服务. The column with isHide 1 is dropped
        // and takes no index. The cached columns are shown at once, so no wait is needed.
        HomeActivity home = home("1", "1");
        assertEquals(java.util.Arrays.asList("读报", "我的", "服务"), tabTitles(home));
        assertTrue(shown(home, "2") instanceof EpaperFragment);
        // Index 2 is 服务, because 我的 took index 1.
        home.llHomeBottomNavigationBottom.getChildAt(2).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        assertTrue(shown(home, "3") instanceof HomeServiceFragment);
    }

    @Test
    public void aSingleColumnNeedsNoTabBar() throws Exception {
        WelcomeDataManager.getInstance().cache.put("cache_allColumns_0", "{\"columns\":["
                + "{\"columnID\":3,\"columnName\":\"服务\",\"columnStyle\":\"服务\",\"isHide\":0}]}");
        // 0 leaves out the user center tab, so only the one column remains.
        HomeActivity home = home("0", "-1");
        assertEquals(java.util.Arrays.asList("服务"), tabTitles(home));
        // With a single tab, the bar is gone.
        assertEquals(View.GONE, home.llHomeBottomNavigationBottom.getVisibility());
    }

    @Test
    public void eachColumnStyleOpensItsFragment() throws Exception {
        // Each pair is a columnStyle and the simple class name of the fragment it opens. 直播 and 推荐
        // both open the plain news list.
        String[][] styles = {
                {"直播", "NewsColumnListFragment"}, {"推荐", "NewsColumnListFragment"},
                {"服务分类", "HomeServiceClassifyFragmentK"}, {"外链", "HomeWebViewFragment"},
                {"报料", "HomeBaoliaoFragment"}, {"政情", "HomePoliticalFragment"},
                {"积分商城", "HomeScoreMallFragment"}, {"问答+", "AskBarPlusColumnListFragment"},
                {"话题+", "TopicPlusColumnListFragment"}, {"话题详情", "TopicPlusColumnDetailFragment"},
                {"订阅", "SubListFragment"}};
        StringBuilder columns = new StringBuilder("{\"columns\":[");
        for (int i = 0; i < styles.length; i++) {
            // Column ids are 500 plus the index, so 订阅 at index 10 gets id 510; the check below
            // computes each tag the same way. Name and style are the same text.
            columns.append(i > 0 ? "," : "").append("{\"columnID\":").append(500 + i).append(",\"columnName\":\"")
                    .append(styles[i][0]).append("\",\"columnStyle\":\"").append(styles[i][0])
                    .append("\",\"linkUrl\":\"https://h5.readercloud.example/mall/index.html\",\"isHide\":0}");
        }
        // Column 520 is a 外链 column with a keyword flag. The keyword is a JSON string inside the
        // column JSON, hence the doubled escaping.
        columns.append(",{\"columnID\":520,\"columnName\":\"商城\",\"columnStyle\":\"外链\",\"keyword\":\"{\\\"isYouZan\\\":1}\","
                + "\"linkUrl\":\"https://h5.youzan.com/v2/showcase/homepage?kdt_id=1\",\"isHide\":0}]}");
        WelcomeDataManager.getInstance().cache.put("cache_allColumns_0", columns.toString());
        // With no user tab, bar child i is styles[i], and the extra column sits right after them.
        HomeActivity home = home("0", "-1");
        for (int i = 0; i < styles.length; i++) {
            home.llHomeBottomNavigationBottom.getChildAt(i).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
            // The style is the failure message, so a mismatch names the style that opened the
            // wrong fragment.
            assertEquals(styles[i][0], styles[i][1], shown(home, String.valueOf(500 + i)).getClass().getSimpleName());
        }
        // Index styles.length, 11, is column 520, which was added after the loop.
        home.llHomeBottomNavigationBottom.getChildAt(styles.length).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        // With its keyword flag, the 外链 column opens YouZanTabFragment rather than the
        // HomeWebViewFragment that the plain 外链 style opens.
        assertTrue(shown(home, "520") instanceof YouZanTabFragment);
    }
}
