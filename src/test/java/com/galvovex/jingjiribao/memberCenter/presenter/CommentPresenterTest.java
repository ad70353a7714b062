/*
 * Seeds 21 comments for one reader through the server, then runs CommentPresenter against a
 * recording CommentView. It checks the first page, the next page and the end of paging. The
 * presenter answers asynchronously, so await pumps the main looper until the view has seen the
 * expected number of hideLoading calls. Only then are the recorded lists and flag read.
 */
package com.galvovex.jingjiribao.memberCenter.presenter;

import android.os.Looper;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.memberCenter.beans.MyComment;
import com.galvovex.jingjiribao.memberCenter.view.CommentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My comments page by page through the local server: a full page of 20 keeps paging on, a shorter
 * one ends it, and the server's answer reaches the list (not the error).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPresenterTest {

    /**
     * Records what the presenter does: the order of show, append, hide and error calls, the last
     * list shown or appended, and the flag passed to showLoading2.
     */
    static class ListView implements CommentView {
        final List<String> calls = new ArrayList<>();
        ArrayList<MyComment.ListEntity> shown;
        ArrayList<MyComment.ListEntity> appended;
        /**
         * Stays null until showLoading2 is called, so asserting on it before then would fail on
         * unboxing.
         */
        Boolean hasMore;

        @Override public void showComments(ArrayList<MyComment.ListEntity> list) { calls.add("show"); shown = list; }
        @Override public void appendComments(ArrayList<MyComment.ListEntity> list) { calls.add("append"); appended = list; }
        @Override public void showLoadMoreState(boolean enable, boolean hasMoreData) { }
        /**
         * The enable argument is taken as whether another page exists.
         */
        @Override public void showLoading2(boolean enable) { hasMore = enable; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { calls.add("hide"); }
        @Override public void showError(String msg) { calls.add("error"); }
        @Override public void showNetError() { calls.add("error"); }
    }

    /**
     * Sends n comments from userID as PUT requests, with contents 评论0 to 评论n-1 in order. An
     * unsuccessful answer fails the test.
     */
    static void post(String userID, int n) throws Exception {
        OkHttpClient client = new OkHttpClient();
        for (int i = 0; i < n; i++) {
            FormBody form = new FormBody.Builder().add("sid", "jjrb").add("rootID", "1004").add("sourceType", "0")
                    .add("articleType", "0").add("topic", "财经").add("content", "评论" + i)
                    .add("userID", userID).add("userName", "读者" + userID).build();
            try (Response response = client.newCall(new Request.Builder()
                    .url("https://h5.newsapp.example/api/submitComment?").put(form).build()).execute()) {
                assertTrue(response.isSuccessful());
            }
        }
    }

    static void await(ListView view, int hides) throws InterruptedException {
        // Polls every 50 ms for at most 200 rounds, about ten seconds, idling the main looper each
        // round so posted callbacks run. On timeout it returns without error and leaves the
        // assertions to fail.
        for (int i = 0; i < 200 && view.calls.stream().filter("hide"::equals).count() < hides; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFullPageKeepsPagingAndTheNextShortPageEndsIt() throws Exception {
        // 21 comments make one full page of 20 and one page of 1.
        post("9001", 21);
        ListView view = new ListView();
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        CommentPresenter presenter = new CommentPresenter(app, app, view, "9001");

        presenter.loadPage(0);
        await(view, 1);
        assertEquals(20, view.shown.size());
        // The newest comment comes first, so the first page runs from 评论20 down to 评论1.
        assertEquals("评论20", view.shown.get(0).getContent());
        assertTrue(view.hasMore);

        // Called with the 20 rows already shown. The remaining page holds only 评论0, which is
        // shorter than 20, so hasMore turns false.
        presenter.loadNextPage(20);
        await(view, 2);
        assertEquals(1, view.appended.size());
        assertEquals("评论0", view.appended.get(0).getContent());
        assertFalse(view.hasMore);
        // showError and showNetError both record error, so this rules out either failure path.
        assertFalse(view.calls.contains("error"));
    }
}
