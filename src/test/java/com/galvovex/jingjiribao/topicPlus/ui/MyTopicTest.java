/*
 * Runs MyTopicPlusActivity against the topics server through CommunityReader, which signs a reader
 * in, posts to the server and finds texts in a view tree. The first test posts one discussion
 * expected to pass and one with ad wording, then opens the screen the way my interactions does. It
 * checks both review states and the follow tab, sends the rejected discussion through the verify
 * and change screens, and reads the server's list to confirm the new text. The second test checks
 * that a discussion posted after the screen has loaded appears once a sticky FlagTextCodeResult
 * event is posted. System.nanoTime suffixes keep each run's texts apart from those left on the
 * server by earlier runs.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My topics, opened from my interactions: the reader's discussions with their review state and the
 * topics they follow; a discussion that did not pass shows why and is changed and sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTopicTest {

    /**
     * Base of the discussion endpoints; following a topic goes to a different host.
     */
    static final String TOPICS = "https://h5.topics.example/topicApi/";

    @Test
    public void aDiscussionThatDidNotPassIsChangedAndSentAgain() throws Exception {
        CommunityReader reader = CommunityReader.signIn();
        String passed = "夜市越来越热闹" + System.nanoTime();
        String blocked = "欢迎来我店里看看广告" + System.nanoTime();
        // The two discussions go to different topics, 1 and 2, and the reader follows only topic
        // 2.
        CommunityReader.post(TOPICS + "insertDiscuss", "sid", "jjrb", "topicID", "1", "uid", reader.uid(), "publishStatus", "0", "content", passed);
        CommunityReader.post(TOPICS + "insertDiscuss", "sid", "jjrb", "topicID", "2", "uid", reader.uid(), "publishStatus", "0", "content", blocked);
        CommunityReader.post("https://h5.appserver.example/topicApi/topicFollow?", "sid", "jjrb", "topicID", "2", "uid", reader.uid(), "type", "1");

        // as my interactions opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTopicPlusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("columnName", "我的话题");
        bundle.putBoolean("isHasTopicDetail", false);
        // The extras match what my interactions passes: no topic detail and a null title.
        bundle.putString("myTopicTitle", null);
        intent.putExtras(bundle);
        MyTopicPlusActivity my = Robolectric.buildActivity(MyTopicPlusActivity.class, intent).setup().get();
        View root = my.getWindow().getDecorView();
        // Waits until the rejected discussion's text is in the view tree, then reads the passed
        // one's row with no further wait.
        ServerWait.until(() -> CommunityReader.find(root, blocked) != null);
        // row returns the row that holds the text and texts collects that row's texts, so "已通过"
        // must sit in the same row as the passed discussion.
        assertTrue(CommunityReader.texts(CommunityReader.row(root, passed)).contains("已通过"));
        View rejected = CommunityReader.row(root, blocked);
        assertTrue(CommunityReader.texts(rejected).containsAll(java.util.Arrays.asList("未通过", "含有违规内容：广告")));
        // Tapping the follow label moves the pager to page 1, the followed topics.
        my.tvMyTopicPlusFollow.performClick();
        assertEquals(1, my.vpMyTopicPlus.getCurrentItem());
        ServerWait.until(() -> CommunityReader.find(root, "你所在城市的营商环境") != null);
        assertNotNull(CommunityReader.find(root, "你所在城市的营商环境"));
        // the followed topic's counts carry the words of the server's config
        assertTrue(CommunityReader.texts(root).stream().anyMatch(t -> t.matches("\\d+关注  \\d+讨论")));

        // Tapping the rejected row starts the verify screen, which is captured and built from the
        // recorded intent.
        rejected.performClick();
        Intent verifyIntent = shadowOf(my).getNextStartedActivity();
        TopicDiscussDetailVerifyActivity verify = Robolectric.buildActivity(TopicDiscussDetailVerifyActivity.class, verifyIntent).setup().get();
        // The label puts "未通过原因：" in front of the reason the server gave.
        assertEquals("未通过原因：含有违规内容：广告", verify.detailReasonTv.getText().toString());
        verify.detailChangeTv.performClick();
        Intent changeIntent = shadowOf(verify).getNextStartedActivity();
        TopicDiscussDetailChangeActivity change = Robolectric.buildActivity(TopicDiscussDetailChangeActivity.class, changeIntent).setup().get();
        // The change screen opens with the rejected text already filled in.
        assertEquals(blocked, change.detailContentTv.getText().toString());
        String changed = "营商环境越来越好" + System.nanoTime();
        ((EditText) change.detailContentTv).setText(changed);
        change.detailSureTv.performClick();
        // Sending is asynchronous, so the test waits until the change screen finishes; by then it
        // has started MyTopicPlusActivity again.
        ServerWait.until(() -> change.isFinishing());
        assertTrue(change.isFinishing());
        assertEquals(MyTopicPlusActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // Reads page 0 of the reader's discussions; "list" comes as a JSON string and is parsed a
        // second time into an array, and element 0 is expected to be the changed discussion.
        JSONObject mine = new JSONArray(new JSONObject(CommunityReader.get(TOPICS + "getMyDiscussList?sid=jjrb&uid=" + reader.uid() + "&pageNum=0"))
                .getString("list")).getJSONObject(0);
        assertEquals(changed, mine.getString("content"));
        assertEquals(0, mine.getInt("discussStatus"));
    }

    @Test
    public void aFirstDiscussionShowsWhenTheTabUpdates() throws Exception {
        CommunityReader reader = CommunityReader.signIn();
        CommunityReader.post("https://h5.appserver.example/topicApi/topicFollow?", "sid", "jjrb", "topicID", "2", "uid", reader.uid(), "type", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTopicPlusActivity.class);
        intent.putExtra("columnName", "我的话题");
        MyTopicPlusActivity my = Robolectric.buildActivity(MyTopicPlusActivity.class, intent).setup().get();
        View root = my.getWindow().getDecorView();
        // Waits for the pager's adapter so the screen's first load is over before the new
        // discussion is posted; otherwise that load could already show it and the update would go
        // untested.
        ServerWait.until(() -> my.vpMyTopicPlus.getAdapter() != null);
        String first = "营商环境越来越好" + System.nanoTime();
        CommunityReader.post(TOPICS + "insertDiscuss", "sid", "jjrb", "topicID", "2", "uid", reader.uid(), "publishStatus", "0", "content", first);

        // as following a topic tells the screens
        AppSession.FlagTextCodeResult update = new AppSession.FlagTextCodeResult(true, "2", 1);
        // postSticky delivers the event to registered subscribers and keeps it; removing it right
        // away stops it from reaching screens created later, such as those in other tests.
        EventBus.getDefault().postSticky(update);
        EventBus.getDefault().removeStickyEvent(update);
        ServerWait.until(() -> CommunityReader.find(root, first) != null);
        assertNotNull(CommunityReader.find(root, first));
    }
}
