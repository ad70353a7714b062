/*
 * Opens today's e-paper as the service grid would, then checks the newest issue's date and page
 * names. It taps areas of the pages and checks which article each tap opens. The list tab is
 * covered the same way, and Home's tab is checked through the local server's request log. open
 * waits for the first page name to appear. tap turns a point on the pager into an opened-article
 * intent, which openedArticle consumes and checks.
 */
package com.galvovex.jingjiribao.digital.epaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.home.ui.Screens;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Today's paper, as Home's tab, the service grid and the user centre open it: the newest issue of
 * the paper the server names, page by page (an article's area on the page opens it) or as the list
 * of its articles.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadEpaperTest {

    /** The e-paper as the service grid and the user centre open it. */
    public static Intent fromServiceGrid() {
        // Public and static so other tests can open the e-paper with the same extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpapaerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("leftOrTab", "1");
        bundle.putBoolean("isHomeLeft", true);
        bundle.putBoolean("isBackVisible", true);
        intent.putExtras(bundle);
        return intent;
    }

    private EpapaerActivity open() throws InterruptedException {
        final EpapaerActivity activity = Robolectric.buildActivity(EpapaerActivity.class, fromServiceGrid()).setup().get();
        ServerWait.until(() -> pageName(activity).length() > 0);
        return activity;
    }

    private static String pageName(Activity activity) {
        TextView name = activity.findViewById(R.id.tv_paper_layout_name);
        // An empty string stands for a view that is not present yet, which keeps the wait's
        // condition simple.
        return name == null ? "" : name.getText().toString();
    }

    /** A tap (down and up at one point) at a fraction of the page's height. */
    private static void tap(View page, float heightFraction) {
        long now = SystemClock.uptimeMillis();
        // Taps the horizontal centre of the page at the given depth. For example, 0.25 on a 400 px
        // page lands at y = 100.
        float x = page.getWidth() / 2f, y = page.getHeight() * heightFraction;
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, which makes it a short tap rather
        // than a drag.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent openedArticle(Activity activity) {
        // Each call takes the next started intent, so repeated taps are checked one by one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no article opened", started);
        assertEquals(EpaperNewsDetailService.EpapaerNewsDetailActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void thePagesOfTheNewestIssueOpenTheArticleTapped() throws Exception {
        EpapaerActivity activity = open();
        assertEquals("2026-12-10", ((TextView) activity.findViewById(R.id.main_date)).getText().toString());
        // The page name carries the page's index over the page count, so "1/2" means the issue has
        // two pages.
        assertEquals("第01版：要闻  1/2", pageName(activity));

        ViewPager pages = activity.findViewById(R.id.viewpager_paper_layout);
        // The upper quarter of page 1 lies in the area of article 1001, and the lower quarter at
        // 0.75 lies in that of 1004.
        tap(pages, 0.25f);
        Intent article = openedArticle(activity);
        assertEquals(1001, article.getIntExtra("news_id", 0));
        assertEquals("经济日报：一季度国民经济开局良好", article.getStringExtra("news_title"));
        assertEquals("https://static.example/news/1001.js", article.getStringExtra("column_url"));
        tap(pages, 0.75f);
        assertEquals(1004, openedArticle(activity).getIntExtra("news_id", 0));

        // The next page: its name, and a tap goes to its own areas.
        pages.setCurrentItem(1);
        assertEquals("第02版：产经  2/2", pageName(activity));
        tap(pages, 0.25f);
        assertEquals(1006, openedArticle(activity).getIntExtra("news_id", 0));
    }

    /** How often the local server has been asked for this path (its log, target/server/server.log). */
    private static long asked(String path) throws Exception {
        // Counts the log lines that contain the path followed by "?". The path on the server's log
        // file is relative to the working directory.
        return Files.readAllLines(Paths.get("target/server/server.log")).stream().filter(line -> line.contains(" " + path + "?")).count();
    }

    @Test
    public void homesTabAsksOnceForThePaperAndOpensItsNewestIssue() throws Exception {
        // The counts taken before opening mean the assertions below see exactly one new request
        // for each path.
        long papers = asked("/api/getLatestPaper"), pages = asked("/api/getPaperLayouts");
        // Removing this entry keeps Home from taking its columns from the cache.
        WelcomeDataManager.getInstance().cache.remove("cache_allColumns_0");
        HomeActivity home = Screens.home();
        Screens.click(Screens.await(home, "读报"));
        Screens.await(home, "第01版：要闻  1/2");
        assertEquals("2026-12-10", ((TextView) home.findViewById(R.id.main_date)).getText().toString());
        assertEquals(papers + 1, asked("/api/getLatestPaper"));
        assertEquals(pages + 1, asked("/api/getPaperLayouts"));
    }

    @Test
    public void theListTabShowsTheIssuesArticlesUnderTheirPages() throws Exception {
        final EpapaerActivity activity = open();
        // This view switches to the list tab.
        activity.findViewById(R.id.l3).performClick();
        ServerWait.until(() -> activity.findViewById(R.id.listview_paper_list) != null
                && ((ListView) activity.findViewById(R.id.listview_paper_list)).getCount() > 0);
        ListView list = activity.findViewById(R.id.listview_paper_list);
        // The four rows are the issue's articles from both pages, grouped under their pages.
        assertEquals(4, list.getCount());
        // Creates the row views so their children can be read.
        shadowOf(list).populateItems();
        View first = list.getChildAt(0), third = list.getChildAt(2), second = list.getChildAt(1);
        assertEquals("第01版：要闻", ((TextView) first.findViewById(R.id.tv_paper_list_layout)).getText().toString());
        assertEquals("经济日报：一季度国民经济开局良好", ((TextView) first.findViewById(R.id.tv_paper_list_title)).getText().toString());
        // A row on the same page as the row before hides its page header. The third row starts
        // page 02 and shows its header.
        assertEquals(View.GONE, second.findViewById(R.id.tv_paper_list_layout).getVisibility());
        assertEquals("第02版：产经", ((TextView) third.findViewById(R.id.tv_paper_list_layout)).getText().toString());

        // Row 2 is the first article of page 02, the same 1006 that the tap on that page opened.
        shadowOf(list).performItemClick(2);
        assertEquals(1006, openedArticle(activity).getIntExtra("news_id", 0));
    }
}
