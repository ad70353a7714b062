/*
 * Drives two activities by hand under Robolectric. The e-paper is built from ReadEpaperTest's grid
 * intent, and the result request its history button makes is captured and used to build the
 * history screen. The history screen's result is then fed back into the e-paper with
 * receiveResult. The same request intent links every step: it launches the history screen and
 * routes its answer back. Server answers arrive asynchronously, so every check on loaded data
 * first waits with ServerWait.until.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.digital.epaper.ui.EpapaerActivity;
import com.galvovex.jingjiribao.digital.epaper.ui.ReadEpaperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Back issues: the e-paper's history button lists the papers and each paper's issues, newest
 * first; the issue picked goes back to the e-paper, which shows that issue.
 */
@RunWith(RobolectricTestRunner.class)
public class BackIssuesTest {

    /** The e-paper's own loading ring, shown while it loads an issue (its pages have their own). */
    private static View loadingRing(EpapaerActivity epaper) {
        // findViewById on the activity could return a page's ring, since the pages use the same
        // id. The search is therefore limited to the direct children of the article container's
        // parent.
        ViewGroup frame = (ViewGroup) epaper.findViewById(R.id.ll_container).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getId() == R.id.pro_newslist) {
                return frame.getChildAt(i);
            }
        }
        // Fails the test here rather than returning null, so a layout change shows up at this
        // point and not as a NullPointerException inside a later wait.
        throw new AssertionError("no loading ring");
    }

    @Test
    public void anIssuePickedInTheHistoryIsTheOneTheEpaperShows() throws Exception {
        // setup() runs create, start and resume, so the e-paper has already asked the server for
        // its newest issue. The date view stays empty until that answer arrives.
        final EpapaerActivity epaper = Robolectric.buildActivity(EpapaerActivity.class, ReadEpaperTest.fromServiceGrid()).setup().get();
        final TextView date = epaper.findViewById(R.id.main_date);
        ServerWait.until(() -> date.getText().length() > 0);
        assertEquals("2026-12-10", date.getText().toString());

        epaper.findViewById(R.id.main_history_btn).performClick();
        // The shadow records the result request instead of launching anything. Its intent is
        // reused below, both to build the history screen and to route that screen's answer back.
        ShadowActivity.IntentForResult request = shadowOf(epaper).getNextStartedActivityForResult();
        assertEquals(HistoryEpaperActivity.class.getName(), request.intent.getComponent().getClassName());
        // The current issue is passed as the paper id and the issue date, joined by a colon.
        assertEquals("1:2026-12-10", request.intent.getStringExtra("currentEpaper"));

        final HistoryEpaperActivity history = Robolectric.buildActivity(HistoryEpaperActivity.class, request.intent).setup().get();
        // The list view may not exist yet while the history screen waits for the server, so the
        // null check comes before the cast and the count.
        ServerWait.until(() -> history.findViewById(R.id.listview_perepaper) != null
                && ((ListView) history.findViewById(R.id.listview_perepaper)).getCount() > 0);
        assertEquals("经济日报", ((TextView) history.findViewById(R.id.layout_top).findViewById(R.id.text)).getText().toString());
        ListView dates = history.findViewById(R.id.listview_perepaper);
        // Robolectric does not lay out list rows by itself. populateItems creates the row views,
        // so getChildAt returns rows instead of null.
        shadowOf(dates).populateItems();
        // Two issues, newest first: row 0 is the issue the e-paper shows, and row 1 is the one
        // before it.
        assertEquals(2, dates.getCount());
        assertEquals("2026-12-10", ((TextView) dates.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("2026-12-09", ((TextView) dates.getChildAt(1).findViewById(R.id.text)).getText().toString());

        // The row ignores a tap within 500 ms (real time) of the last one let through (FastClickUtil).
        Thread.sleep(500);
        dates.getChildAt(1).performClick();
        // A picked row closes the history screen at once with result code 2001. The picked issue
        // travels in the same id-colon-date form as the request.
        assertTrue(history.isFinishing());
        assertEquals(2001, shadowOf(history).getResultCode());
        Intent picked = shadowOf(history).getResultIntent();
        assertEquals("1:2026-12-09", picked.getStringExtra("selectData"));

        // Passing the original request intent lets the e-paper match the result to its request.
        // The date label changes synchronously, before the reload finishes.
        shadowOf(epaper).receiveResult(request.intent, 2001, picked);
        assertEquals("2026-12-09", date.getText().toString());
        // The e-paper reloads that issue; its list tab then lists the issue's articles.
        final View loading = loadingRing(epaper);
        // The reload is asynchronous. Waiting for the ring to hide ensures the list tab below
        // shows the picked issue's articles rather than the earlier issue's.
        ServerWait.until(() -> loading.getVisibility() == View.GONE);
        // The list tab creates its list view only after this click, hence the null check in the
        // wait below.
        epaper.findViewById(R.id.l3).performClick();
        ServerWait.until(() -> epaper.findViewById(R.id.listview_paper_list) != null
                && ((ListView) epaper.findViewById(R.id.listview_paper_list)).getCount() > 0);
        ListView articles = epaper.findViewById(R.id.listview_paper_list);
        shadowOf(articles).populateItems();
        assertEquals(3, articles.getCount());
        assertEquals("A股三大指数集体收涨", ((TextView) articles.getChildAt(0).findViewById(R.id.tv_paper_list_title)).getText().toString());
    }
}
