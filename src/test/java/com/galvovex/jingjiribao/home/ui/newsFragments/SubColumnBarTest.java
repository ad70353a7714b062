/*
 * Drives the home screen's column editor through one add-and-remove cycle. After each step it
 * checks the editor's two grids, the pager's third page and the cached id lists. HomeStart opens
 * the activity, and the test calls HomeStart.layout after every click so that grid children and
 * adapters reflect the action before they are read. Every step follows the same order: act, lay
 * out, then assert. The assertions expect HomeStart.open with these arguments to start with
 * columns 101 and 102 chosen and 103 left below.
 */
package com.galvovex.jingjiribao.home.ui.newsFragments;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.home.ui.HomeStart;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customising the 新闻 tab's sub-column bar: the column editor shows the chosen columns above and
 * the others below (the server's keyword showInMore); a tap below adds one, the delete mark of
 * edit mode (a long press) removes one; both lists are kept under cache_selected_columns_<id>.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SubColumnBarTest {

    /**
     * Labels are read from the adapter rather than from child views, so every item counts even
     * when a grid has not built its children. An empty adapter gives an empty list.
     */
    private static List<String> names(AdapterView<?> grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((NewColumn) grid.getAdapter().getItem(i)).columnName);
        }
        return names;
    }

    /** The column ids kept under key (a test's own cache and the app's first one may differ). */
    private static List<Integer> cached(CacheManager cache, String key) {
        // The ids keep the order in which the columns are stored, so the assertions also check
        // position. For example, 103 must come after 101 and 102 once it has been added.
        List<Integer> ids = new ArrayList<>();
        for (NewColumn column : ((ColumnsResponse) cache.getAsObject(key)).columns) {
            ids.add(column.columnID);
        }
        return ids;
    }

    private static void longPress(View grid, View item) {
        // The centre is taken from getLeft and getTop, which are relative to the grid, so the
        // event lands on the item in the grid's own coordinates.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper two seconds while the finger is down lets the long-press
        // timeout pass before the up event arrives. Without this the gesture would read as a plain
        // tap and edit mode would not start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The up event reuses the down time, so both events form one gesture.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, y, 0));
        HomeStart.layout();
    }

    @Test
    public void aColumnIsAddedFromBelowAndRemovedInEditMode() throws Exception {
        HomeActivity home = HomeStart.open("0", "-1");
        NewsViewPagerFragment news = HomeStart.newsTab(home);
        home.imgNewsSubcribe.performClick();
        HomeStart.layout();
        assertEquals(View.VISIBLE, home.popViewSubScribe.getVisibility());
        assertEquals(Arrays.asList("要闻", "财经"), names(home.customGridviewAbove));
        assertEquals(Arrays.asList("产业"), names(home.customGridviewUnder));

        // Tapping the only item in the lower grid moves it to the end of the chosen list. As a
        // result, the upper grid reads 要闻, 财经, 产业 and the unselected list is empty.
        home.customGridviewUnder.performItemClick(home.customGridviewUnder.getChildAt(0), 0, 0);
        HomeStart.layout();
        assertEquals(Arrays.asList("要闻", "财经", "产业"), names(home.customGridviewAbove));
        // The pager keeps its lists in the activity's cache, the editor in the columns' one.
        CacheManager cache = CacheManager.getInstance(home);
        assertEquals(Arrays.asList(101, 102, 103), cached(cache, "cache_selected_columns_1"));
        assertEquals(Arrays.asList(), cached(cache, "cache_unselected_columns_1"));

        // Closing the editor shows the new column's list as the bar's third page.
        home.findViewById(R.id.rl_left_navagation_menu).performClick();
        HomeStart.layout();
        // Position 2 is the third chosen column, which is now 103, so the current fragment must be
        // that column's list.
        news.setCurrentPosition(2);
        HomeStart.layout();
        NewsColumnListFragment list = (NewsColumnListFragment) news.getCurrentFragment();
        assertEquals(103, list.column.columnId);

        home.imgNewsSubcribe.performClick();
        HomeStart.layout();
        // Long-pressing the second chosen column puts the grid into edit mode. The delete mark is
        // then taken from the third child, the column just added, so that column is the one
        // removed.
        longPress(home.customGridviewAbove, home.customGridviewAbove.getChildAt(1));
        View delete = home.customGridviewAbove.getChildAt(2).findViewById(R.id.custom_item_image);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(Arrays.asList("要闻", "财经"), names(home.customGridviewAbove));
        assertEquals(Arrays.asList("产业"), names(home.customGridviewUnder));
        // After the removal, both lists are read from WelcomeDataManager's cache. There 103 has
        // gone back to the unselected list.
        cache = WelcomeDataManager.getInstance().cache;
        assertEquals(Arrays.asList(101, 102), cached(cache, "cache_selected_columns_1"));
        assertEquals(Arrays.asList(103), cached(cache, "cache_unselected_columns_1"));
    }
}
