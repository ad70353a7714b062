/*
 * Exercises CommentActivity against the comment server, opened with the intent the news detail
 * sends. Articles are seeded by posting over ServerReaders, so the screen reads a known state;
 * each test uses its own rootID so their comments don't mix. rows and row read what the ListView
 * currently shows, which lets ServerWait poll the screen. logIn sets the same cache key and flag
 * that the app checks, after which the comment button opens the input sheet instead of the login.
 */
package com.galvovex.jingjiribao.comment.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.MemberScreens;
import com.galvovex.jingjiribao.memberCenter.ServerReaders;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.provider.NewsCommentDao2;
import com.galvovex.jingjiribao.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article's comments (CommentActivity as the news detail opens it): hot ones first, then the
 * latest, page by page; a praise counted once; a comment and a reply posted by a reader who is
 * logged in, who earns the comment's points; the login asked for otherwise; the input's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends MemberScreens {

    /** The intent NewsDetailActivity.gotoCommentActivity sends. */
    private Intent commentsOf(int newsId) {
        // Every test gets the same topic, and the server stores it with each comment; the second
        // test asserts it.
        Intent intent = new Intent(app, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", false);
        bundle.putInt("newsid", newsId);
        bundle.putString("topic", "经济日报：评论测试");
        bundle.putInt("sourceType", 0);
        bundle.putInt("articleType", 0);
        bundle.putString("columnFullName", "财经");
        intent.putExtras(bundle);
        return intent;
    }

    private CommentActivity open(int newsId) throws Exception {
        // The first load is finished once the adapter is set or the no-data view shows. An article
        // with no comments never sets an adapter, so waiting for the adapter alone would time out.
        CommentActivity activity = open(CommentActivity.class, commentsOf(newsId));
        final TextView noData = activity.findViewById(R.id.tv_no_data);
        ServerWait.until(() -> list(activity).getAdapter() != null || noData.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static ListView list(CommentActivity activity) {
        // Fetched afresh on each call, with laidOut applied, so every read of the children
        // reflects the list's latest data.
        return laidOut((ListView) activity.findViewById(R.id.comment_list));
    }

    /** The shown comment rows' texts: content, or "header:content" where a section header shows. */
    private static java.util.List<String> rows(CommentActivity activity) {
        ListView list = list(activity);
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.text_newcomment_content);
            // Children without a content view, such as headers and footers, are skipped.
            if (content == null) continue;
            View head = row.findViewById(R.id.fl_comment_head);
            // Only the first row of a section shows its head. The list reads, for example,
            // "热门评论:第一条", "最新评论:第三条", "第二条", "第一条".
            String header = head.getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(R.id.comment_list_header)).getText() + ":" : "";
            rows.add(header + content.getText());
        }
        return rows;
    }

    private static View row(CommentActivity activity, String content) {
        ListView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_newcomment_content);
            // Returns the first shown row whose content matches exactly, or null while none does,
            // which is what the wait loops poll on.
            if (text != null && content.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static void post(int rootID, String content) throws Exception {
        // Seeds a comment as the anonymous userID -1, "手机用户". The sourceType and articleType of 0
        // match the intent, so the screen's query finds it.
        ServerReaders.send("PUT", "https://h5.newsapp.example/api/submitComment?", "sid", "jjrb", "rootID", "" + rootID,
                "sourceType", "0", "articleType", "0", "topic", "经济日报：评论测试", "content", content,
                "userID", "-1", "userName", "手机用户");
    }

    private static JSONArray serverComments(int rootID) throws Exception {
        // lastFileID=0 and rowNumber=0 ask for the list from its start. The tests below rely on
        // its newest-first order.
        return new JSONObject(ServerReaders.send("GET", "https://h5.newsapp.example/api/getComments?&sid=jjrb&rootID="
                + rootID + "&sourceType=0&lastFileID=0&rowNumber=0")).getJSONArray("list");
    }

    /** A reader the server knows, logged in as Home finds it on start (Cache login, isLogins). */
    private Account logIn(String mobile) throws Exception {
        // Registers the mobile on the server and stores the reply verbatim as the cached login, so
        // uid and nickname match what the server will attach to comments.
        String json = ServerReaders.register(mobile, "secret1");
        cache.put("login", json);
        app.isLogins = true;
        return Account.objectFromData(json);
    }

    private static EditText sheetInput() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Fails at once if the comment button or row click did not open a sheet.
        assertTrue(sheet.isShowing());
        return sheet.findViewById(R.id.comment_init_edit);
    }

    private static void send(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText(text);
        click(sheet.findViewById(R.id.comment_btn_right));
    }

    @Test
    public void hotCommentsComeFirstAndAPraiseCountsOnce() throws Exception {
        post(5101, "第一条");
        post(5101, "第二条");
        // The list is newest first, so with two comments index 1 is "第一条".
        int first = serverComments(5101).getJSONObject(1).getInt("commentID");
        // A praise event on "第一条" makes it the only hot comment, which puts it both under 热门评论 and
        // again in the latest section.
        ServerReaders.send("PUT", "https://h5.newsapp.example/api/event", "sid", "jjrb", "id", "" + first, "type", "1", "eventType", "2");
        post(5101, "第三条");

        CommentActivity activity = open(5101);
        assertEquals(java.util.Arrays.asList("热门评论:第一条", "最新评论:第三条", "第二条", "第一条"), rows(activity));

        // not the first of its section: its author, time and praise show all the same
        View second = row(activity, "第二条");
        TextView count = second.findViewById(R.id.newcomment_great_count);
        assertTrue(count.isShown());
        assertEquals("0", count.getText().toString());
        second.findViewById(R.id.comment_prise_ll).performClick();
        ServerWait.until(() -> "1".contentEquals(count.getText()));
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.newcomment_great_cancle_image).getVisibility());
        // After three posts, newest first is 第三条, 第二条, 第一条, so index 1 is now "第二条".
        int secondId = serverComments(5101).getJSONObject(1).getInt("commentID");
        // The local record under the comment's id is what turns the second tap into the "already
        // praised" toast below.
        assertNotNull(new NewsCommentDao2(app).getComment(secondId));

        second.findViewById(R.id.comment_prise_ll).performClick();
        assertEquals(app.getString(R.string.comment_dianzan_des), ShadowToast.getTextOfLatestToast());
        // The second tap sends nothing, so the server's count stays at 1.
        assertEquals(1, serverComments(5101).getJSONObject(1).getInt("countPraise"));
    }

    @Test
    public void aLoggedInReaderCommentsAndRepliesAndEarnsPoints() throws Exception {
        Account reader = logIn("13900005102");
        CommentActivity activity = open(5102);
        // An article with no comments shows the no-data text instead of a list.
        assertEquals(app.getString(R.string.no_comment_data), ((TextView) activity.findViewById(R.id.tv_no_data)).getText().toString());

        click(activity.findViewById(R.id.img_btn_comment));
        send("说得好");
        ServerWait.until(() -> row(activity, "说得好") != null);
        // Index 0 is the comment just posted. Its userID is the logged-in reader's uid, not the -1
        // used for seeded comments.
        JSONObject posted = serverComments(5102).getJSONObject(0);
        assertEquals(reader.getUid(), posted.getInt("userID"));
        assertEquals("经济日报：评论测试", posted.getString("topic"));
        // The expected toast is the success text, then the 2 points earned, then the unit. The
        // server's scores field must also read 2.
        String points = app.getString(R.string.jifen_commont_success) + 2 + app.getString(R.string.scoreMallUnit);
        ServerWait.until(() -> points.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(points, ShadowToast.getTextOfLatestToast());
        assertEquals(2, ServerReaders.baseInfo(reader.getUid(), "scores"));

        // Tapping a comment opens the sheet as a reply. Its hint names the author with the phone
        // number masked by CommonUtils.
        row(activity, "说得好").performClick();
        assertEquals(app.getString(R.string.base_replay) + CommonUtils.maskPhoneNumber(reader.getNickName()), sheetInput().getHint().toString());
        send("同意");
        ServerWait.until(() -> row(activity, "同意") != null);
        View reply = row(activity, "同意");
        assertEquals(View.VISIBLE, reply.findViewById(R.id.ll_parent_comment).getVisibility());
        assertEquals("说得好", ((TextView) reply.findViewById(R.id.text_newcomment_parentContent)).getText().toString());
        // The reply is now the newest, and its parentID is the id of the comment it answers.
        assertEquals(posted.getInt("commentID"), serverComments(5102).getJSONObject(0).getInt("parentID"));
    }

    @Test
    public void withoutALoginTheCommentButtonOpensTheLogin() throws Exception {
        // With no cached login the reader is logged out, so the button starts NewLoginActivity and
        // opens no sheet.
        cache.remove("login");
        CommentActivity activity = open(5103);
        click(activity.findViewById(R.id.img_btn_comment));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyOrTooLongCommentIsNotSent() throws Exception {
        logIn("13900005104");
        CommentActivity activity = open(5104);
        click(activity.findViewById(R.id.img_btn_comment));
        // Blank input is rejected as empty.
        send("   ");
        assertEquals(app.getString(R.string.comment_not_null), ShadowToast.getTextOfLatestToast());
        StringBuilder text = new StringBuilder();
        // 141 characters is one over the limit and is rejected. substring(1) leaves exactly 140,
        // which is accepted.
        for (int i = 0; i < 141; i++) text.append('字');
        send(text.toString());
        assertEquals(app.getString(R.string.comment_not_total140), ShadowToast.getTextOfLatestToast());
        send(text.substring(1));
        ServerWait.until(() -> row(activity, text.substring(1)) != null);
        // Only the 140-character comment reached the server; both rejected inputs were stopped on
        // the device.
        assertEquals(1, serverComments(5104).length());
    }

    @Test
    public void theNextPageOfCommentsShowsAtTheBottom() throws Exception {
        // 25 comments fill one page of 20 plus 5 more, so only a second page can show them all.
        for (int i = 1; i <= 25; i++) post(5105, "评论" + i);
        CommentActivity activity = open(5105);
        ListView list = list(activity);
        // Header and footer views are subtracted so only comment rows are counted.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Selecting the last adapter position scrolls to the bottom, which triggers the next page.
        // The list call that follows lays the list out again after the jump.
        list.setSelection(list.getAdapter().getCount() - 1);
        list(activity);
        ServerWait.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 25);
        assertEquals(25, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Once every comment is loaded, the load-more footer is removed.
        assertEquals(0, list.getFooterViewsCount());
    }
}
