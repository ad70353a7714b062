/*
 * Builds Home with a hand-made ConfigResponse carrying only the user center tab settings. The news
 * helpers reach the 新闻 tab's pager by its fragment tag and use ServerWait until the server's
 * columns and first page arrive. Layout is driven by idling the main looper for a fixed span. The
 * text helpers walk the view tree depth first and skip invisible views, so tap acts only on what a
 * reader could see.
 */
package com.galvovex.jingjiribao.home.ui;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the home area's tests: Home opened as the splash opens it, its 新闻 tab's lists, and the
 * texts a screen shows.
 */
public class HomeStart {

    /** Home with the config the splash hands on (its user center tab settings). */
    public static HomeActivity open(String ucTabisShow, String ucTabPosition) {
        // The arguments are spliced into the JSON unescaped, so they must not contain quotes. The
        // tab title is always 我的.
        ConfigResponse config = ConfigResponse.objectFromData("{\"ucTabisShow\":\"" + ucTabisShow
                + "\",\"ucTabPosition\":\"" + ucTabPosition + "\",\"ucTabString\":\"我的\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("configresponse", config);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The sub-column pager of the 新闻 tab (column 1), once the server's columns have come. */
    public static NewsViewPagerFragment newsTab(HomeActivity home) throws InterruptedException {
        // The pager and its current page exist only after the columns arrive, so both must be
        // non-null before it is returned.
        ServerWait.until(() -> pager(home) != null && pager(home).getCurrentFragment() != null);
        return pager(home);
    }

    private static NewsViewPagerFragment pager(HomeActivity home) {
        // Home tags each column's fragment with the column id, and tag 1 is the 新闻 column.
        return (NewsViewPagerFragment) home.getSupportFragmentManager().findFragmentByTag("1");
    }

    /** The news list of the 新闻 tab's page index, once its first page is shown. */
    public static NewsColumnListFragment newsList(HomeActivity home, int index) throws InterruptedException {
        // Changing the page posts work to the main looper. Idling creates the page's fragment
        // before it is read.
        newsTab(home).setCurrentPosition(index);
        shadowOf(Looper.getMainLooper()).idle();
        NewsColumnListFragment list = (NewsColumnListFragment) newsTab(home).getCurrentFragment();
        // The adapter exists and fills only after the list's server answer, hence the null check
        // before the count.
        ServerWait.until(() -> list.adapter != null && list.adapter.getCount() > 0);
        layout();
        return list;
    }

    /** Lets the views lay out what changed. */
    public static void layout() {
        // Runs the main looper's tasks that fall due within the next 100 ms of its clock,
        // including posted layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls list from its top to its last row, as a reader goes through it. */
    public static void scrollToBottom(ListView list) {
        // Starting at the top, with a layout in between, makes the list travel from its first row
        // to its last, not jump from wherever it was.
        list.setSelection(0);
        layout();
        list.setSelection(list.getCount() - 1);
        layout();
    }

    /** Pulls list down from its top and lets go, as a reader asks for a refresh. */
    public static void pullToRefresh(ListView list) {
        list.setSelection(0);
        layout();
        // All the events share one down time, so the list treats them as one gesture.
        long now = SystemClock.uptimeMillis();
        // The steps pull from y 10 to y 1500, and each move is stamped y ms after the down. For
        // example, the move to 800 is stamped at now + 800.
        int[] ys = {10, 50, 100, 200, 800, 1500};
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int y : ys) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The up comes at the last position, 2000 ms after the down, so the gesture ends where the
        // pull stopped.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    /** The texts of the visible text views under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and other TextView subclasses count too. A view that is not a ViewGroup ends the
        // walk.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The visible text view under root that shows text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match on the whole text counts, and the first match in depth-first order
        // wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps what shows text: the nearest view around it that takes clicks, or its list row. */
    public static void tap(View root, String text) {
        // If no visible view shows the text, find returns null and the loop below throws a
        // NullPointerException.
        View view = find(root, text);
        // Walks up to the first ancestor with a click listener. A row inside an AdapterView
        // usually has none, so the row is clicked through the list's item click instead.
        while (!view.hasOnClickListeners()) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // The list maps the row view to its position, so the item click gets the right
                // position and item id.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        view.performClick();
    }
}
