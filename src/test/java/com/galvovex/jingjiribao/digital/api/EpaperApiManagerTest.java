/*
 * Calls EpaperApiManager's loaders against the local server. Each call gets a Recorder that logs
 * which callbacks ran and keeps the last result. await runs the main looper until that Recorder
 * has either a success or a failure. The assertions then check the callback order and the parsed
 * bodies.
 */
package com.galvovex.jingjiribao.digital.api;

import android.os.Looper;

import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.jingjiribao.digital.epaperhistory.bean.PerEpaperResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-paper endpoints EpaperApiManager chose, against the local server: the papers, the paper the
 * page opens on, a paper's issues, and what reaches onFail.
 */
@RunWith(RobolectricTestRunner.class)
public class EpaperApiManagerTest {

    /** Records what a callback was given; done once onSuccess or onFail ran. */
    static class Recorder<T> implements ResponseCallback<T> {
        /**
         * Callback names in the order they ran, for example ["start", "success"] for a normal
         * answer.
         */
        final List<String> calls = new ArrayList<>();
        T result;

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onSuccess(T t) {
            calls.add("success");
            result = t;
        }

        @Override
        public void onFail(T t) {
            calls.add("fail");
            result = t;
        }

        /**
         * onStart alone does not count as done.
         */
        boolean done() {
            return calls.contains("success") || calls.contains("fail");
        }
    }

    /**
     * Polls at most 200 times at 50 ms each, which is about 10 s. The main looper is idled after
     * each sleep so that callbacks posted to it run.
     */
    static void await(Recorder<?> recorder) throws InterruptedException {
        for (int i = 0; i < 200 && !recorder.done(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", recorder.done());
    }

    @Test
    public void loadsThePapersAndThePaperThePageOpensOn() throws Exception {
        Recorder<EPaperResponse> papers = new Recorder<>();
        EpaperApiManager.getInstance().loadPapers(papers);
        await(papers);
        // onStart is expected to come before the answer.
        assertEquals("start", papers.calls.get(0));
        assertEquals("success", papers.calls.get(1));
        assertEquals("经济日报", papers.result.papers.get(0).name);
        assertEquals(1, papers.result.papers.get(0).id);

        Recorder<EPaperResponse> latest = new Recorder<>();
        EpaperApiManager.getInstance().loadEPaper(latest);
        await(latest);
        // loadEPaper narrows the answer to the single paper the page opens on, the one whose code
        // is "jjrb".
        assertEquals(1, latest.result.papers.size());
        assertEquals("jjrb", latest.result.papers.get(0).code);
    }

    @Test
    public void requestDatesGivesTheIssuesNewestFirstAndAnUnknownPaperNone() throws Exception {
        Recorder<PerEpaperResponse> dates = new Recorder<>();
        // The paper id is passed as a string. Id 1 is the first paper from loadPapers above.
        EpaperApiManager.getInstance().requestDates("1", dates);
        await(dates);
        assertTrue(dates.result.success);
        // The first two dates show the issues are listed newest first.
        assertEquals("2026-12-10", dates.result.dates.get(0).date);
        assertEquals("2026-12-09", dates.result.dates.get(1).date);

        Recorder<PerEpaperResponse> none = new Recorder<>();
        // The Recorder accepts either callback, so only the body is checked: success is false and
        // the date list is empty but not null.
        EpaperApiManager.getInstance().requestDates("99", none);
        await(none);
        assertFalse(none.result.success);
        assertTrue(none.result.dates.isEmpty());
    }
}
