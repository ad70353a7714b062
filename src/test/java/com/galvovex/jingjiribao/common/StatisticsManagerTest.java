/*
 * Registers a new account, then checks the points the server awards per action and the totals
 * reported back. StatisticsManager reports through EventBus ScoreEvents, which this instance
 * collects once it is registered in listen. The helpers post straight to the server. ServerWait
 * runs the main looper until the expected events arrive. The final sum comes from loadUserBaseInfo
 * after the direct awards.
 */
package com.galvovex.jingjiribao.common;

import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.Screens;
import com.galvovex.jingjiribao.memberCenter.beans.Account;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {
    /**
     * Filled by onScore in arrival order, so index 0 is always the oldest event since the last
     * clear.
     */
    private final List<AppSession.ScoreEvent> events = new ArrayList<>();

    @Subscribe
    public void onScore(AppSession.ScoreEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /** Registering pays once, logging in once a day; the user's base info then holds the sum. */
    @Test
    public void pointsFollowTheServersLimitsAndAddUpInTheBaseInfo() throws Exception {
        // For a non-negative nanoTime the suffix lies between 100000000 and 199999999, so each run
        // registers a mobile number not used before and starts from zero points.
        String uid = "" + register("139" + (System.nanoTime() % 100000000L + 100000000L)).getUid();

        StatisticsManager.getInstance().commitScoreEvent("1", uid);
        // The commit yields two events: the first carries the points just added, the second the
        // running total.
        ServerWait.until(() -> events.size() >= 2);
        assertEquals(10, events.get(0).addedScore);
        assertEquals(10, events.get(1).totalScore);

        // uType 1 has already paid its 10 on this day, so it pays 0 now. Type 2 pays 5 once, then
        // 0, and type 3 pays 2, which makes 10 + 5 + 2 = 17 for the base info below.
        assertEquals(0, score("1", uid));
        assertEquals(5, score("2", uid));
        assertEquals(0, score("2", uid));
        assertEquals(2, score("3", uid));

        // Cleared so that index 0 below is the base-info event and not a leftover from the commit.
        events.clear();
        StatisticsManager.getInstance().loadUserBaseInfo(uid);
        ServerWait.until(() -> !events.isEmpty());
        assertEquals(17, events.get(0).totalScore);
        assertEquals(0, events.get(0).interaction.getCommentReply());
    }

    /** The points one scoreEvent of this uType earns now. */
    private static int score(String type, String uid) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "jjrb");
        params.put("uid", uid);
        params.put("uType", type);
        // Posts to the scoreEvent endpoint directly instead of through StatisticsManager, and
        // returns only the score field of the parsed reply.
        return JiFenResponse.objectFromData(Screens.post("https://h5.newsapp.example/api/scoreEvent?", params)).getScore();
    }

    private static Account register(String mobile) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", "e14fcd72fc01736928c70c08a0328de5");
        params.put("nickName", "读者");
        Account account = Account.objectFromData(Screens.post("https://h5.memberapi.example/api/registerEx?", params));
        // Every later step depends on the uid of this account, so a failed registration stops the
        // test here.
        assertTrue(account.isSuccess());
        return account;
    }
}
