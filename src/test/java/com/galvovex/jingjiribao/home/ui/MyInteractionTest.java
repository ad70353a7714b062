/*
 * Tests that build real server data through the comment API, then walk from home's 我的 tab into
 * MyInteractionActivity and tap its cells, checking the intents each tap starts. The reply must be
 * posted before home opens, so that the user center's interaction info already counts it. comment
 * posts through submitComment, and commentReplies reads the reply count back from getUserBaseInfo,
 * which is how the test sees the mark cleared on the server.
 */
package com.galvovex.jingjiribao.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.askbarPlus.ui.MyAskBarPlusActivity;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jingjiribao.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.topicPlus.ui.MyTopicPlusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static org.junit.Assert.*;

/**
 * My interactions (我的互动, from the user center): its cells, the new-reply mark, and where each
 * cell leads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MyInteractionTest {

    /**
     * A reply to the reader's comment marks 我的评论; opening it clears the mark on the server. The
     * other cells open the reader's H5 pages and lists.
     */
    @Test
    public void aReplyMarksMyCommentsAndOpeningThemClearsIt() throws Exception {
        Account reader = Screens.login();
        // The reader posts a top-level comment; uid 0 then replies to it, and that reply is what
        // raises the reader's commentReply count.
        comment(reader.getUid(), "0");
        String mine = Screens.get("https://h5.newsapp.example/api/getMyComment?sid=jjrb&userID=" + reader.getUid() + "&rowNumber=0");
        // The leading (?s).* is greedy, so this takes the last commentID in the response: for
        // [{"commentID":5},{"commentID":9}] it yields 9. With no match at all, replaceAll returns
        // the whole response unchanged.
        comment(0, mine.replaceAll("(?s).*\"commentID\":(\\d+).*", "$1"));

        HomeActivity home = Screens.home();
        Screens.click(Screens.await(home, "我的"));
        // Without this wait the tap could start MyInteractionActivity before the user center has
        // the interaction info, leaving the extra empty.
        ServerWait.until(() -> home.userCenterFragmentK.getInteraction() != null);
        // tap returns the started intent without opening it; Screens.open builds the activity from
        // it afterwards.
        Intent opened = Screens.tap(Screens.await(home, "我的互动"));
        assertEquals(1, ((AccountBaseInfo.InteractionEntity) opened.getSerializableExtra("interaction")).getCommentReply());

        Activity interactions = Screens.open(opened);
        View myComments = Screens.await(interactions, "我的评论");
        // The red mark is a sibling of the label, so it is looked up in the label's parent row.
        assertEquals(View.VISIBLE, ((View) myComments.getParent()).findViewById(R.id.view_new_data).getVisibility());
        Intent comments = Screens.tap(myComments);
        assertEquals(MyMemberCenterActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("mctype", 0));
        // The clearing call runs after the tap, so the count is polled up to 100 more times; if it
        // never reaches 0, the assert below fails.
        int replies = commentReplies(reader);
        for (int i = 0; i < 100 && replies != 0; i++) {
            replies = commentReplies(reader);
        }
        assertEquals(0, replies);

        Intent activities = Screens.tap(Screens.await(interactions, "我的活动"));
        assertEquals(HomeServiceWebViewActivity.class.getName(), activities.getComponent().getClassName());
        // The sign's value is not checked, only that it follows sid and the reader's uid.
        assertTrue(activities.getStringExtra("url").startsWith("https://h5.portal.example/myactivity?sid=jjrb&uid=" + reader.getUid() + "&sign="));
        assertTrue(Screens.page(activities.getStringExtra("url")).contains("<title>我的活动</title>"));
        assertTrue(Screens.tap(Screens.await(interactions, "我的兑换券")).getStringExtra("url").startsWith("https://h5.portal.example/wenjuan/myCoupon?sid=jjrb&uid="));
        assertEquals(MyAskBarPlusActivity.class.getName(), Screens.tap(Screens.await(interactions, "我的问吧")).getComponent().getClassName());
        assertEquals(MyTopicPlusActivity.class.getName(), Screens.tap(Screens.await(interactions, "我的话题")).getComponent().getClassName());
    }

    /** Logged out, the reader's cells open the login instead. */
    @Test
    public void loggedOutTheCellsOpenTheLogin() throws Exception {
        // Opened directly with no interaction extra and no login, so every cell that needs a
        // reader must fall back to the login.
        Activity interactions = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyInteractionActivity.class));
        assertEquals(NewLoginActivity.class.getName(), Screens.tap(Screens.await(interactions, "我的活动")).getComponent().getClassName());
        assertEquals(NewLoginActivity.class.getName(), Screens.tap(Screens.await(interactions, "我的评论")).getComponent().getClassName());
    }

    /** A comment on article 1001 by user uid, replying to the comment parentID ("0": none). */
    private static void comment(int uid, String parentID) throws InterruptedException {
        // rootID 1001 is the article; content carries the parent, so a reply to comment 42 reads
        // 评论42.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "jjrb");
        params.put("rootID", "1001");
        params.put("sourceType", "0");
        params.put("articleType", "0");
        params.put("parentID", parentID);
        params.put("content", "评论" + parentID);
        // uid 0 serves as a second commenter, distinct from the logged-in reader.
        params.put("userID", "" + uid);
        params.put("userName", "读者" + uid);
        assertTrue(Screens.post("https://h5.newsapp.example/api/submitComment?", params).contains("\"success\":true"));
    }

    private static int commentReplies(Account reader) throws InterruptedException {
        // Goes to the server, not to any app cache, so it sees the count as the server now holds
        // it.
        String info = Screens.get("https://h5.newsapp.example/api/getUserBaseInfo?sid=jjrb&uid=" + reader.getUid());
        return AccountBaseInfo.objectFromData(info).getInteraction().getCommentReply();
    }
}
