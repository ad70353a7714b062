/*
 * Opens column 402, a 话题+ column, through the service screen and checks the follow button on one
 * topic row. For a signed-in reader, a tap turns 关注 into 已关注 once the server agrees. For a reader
 * who is not signed in, the tap starts NewLoginActivity and the label stays 关注.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.service.ServiceComonActivityK;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topics of a 话题+ column, opened from the service grid: the reader follows one from the
 * list; a reader who is not signed in is sent to sign in first.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicColumnListTest {

    /** The follow button of the row that shows title. */
    static TextView followOf(View root, String title) throws InterruptedException {
        // The list loads from the server, so the title is waited for before its row is looked up.
        ServerWait.until(() -> CommunityReader.find(root, title) != null);
        return followIn(root, title);
    }

    static TextView followIn(View root, String title) {
        // Looks the row up anew on each call, so a list redrawn after the follow still yields the
        // current button.
        return (TextView) CommunityReader.row(root, title).findViewById(R.id.tv_topic_column_item_follow);
    }

    @Test
    public void aReaderFollowsATopicFromTheList() throws Exception {
        CommunityReader.signIn();
        View root = CommunityReader.openServiceColumn(402, "话题", "话题+").getWindow().getDecorView();
        TextView follow = followOf(root, "你所在城市的营商环境");
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        // followIn is polled because the row is already shown; the label changes once the follow
        // request is answered.
        ServerWait.until(() -> "已关注".equals(followIn(root, "你所在城市的营商环境").getText().toString()));
        assertEquals("已关注", followOf(root, "你所在城市的营商环境").getText().toString());
    }

    @Test
    public void aReaderNotSignedInIsSentToSignIn() throws Exception {
        ServiceComonActivityK activity = CommunityReader.openServiceColumn(402, "话题", "话题+");
        View root = activity.getWindow().getDecorView();
        followOf(root, "你所在城市的营商环境").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), started.getComponent().getClassName());
        // The refused tap must leave the label unchanged.
        assertEquals("关注", followOf(root, "你所在城市的营商环境").getText().toString());
    }
}
