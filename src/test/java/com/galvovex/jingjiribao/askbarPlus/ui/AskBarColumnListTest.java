/*
 * Drives a signed-in reader through the service grid to a 问答+ column, then follows one ask bar
 * from its row. It checks the row's follow label, the host's name and the follow count before and
 * after the click. Everything comes from the server, so each step waits on ServerWait before
 * asserting.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.view.View;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * The ask bars of a 问答+ column, opened from the service grid: the reader sees them and follows
 * one from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AskBarColumnListTest {

    /** The row of the list that shows text, once it shows. */
    static View row(View root, String text) throws InterruptedException {
        // The list fills in after server replies, so the lookup is polled. It is then repeated
        // because until only reports that the condition held, not the view that satisfied it.
        ServerWait.until(() -> CommunityReader.row(root, text) != null);
        View row = CommunityReader.row(root, text);
        assertNotNull(text, row);
        return row;
    }

    @Test
    public void aReaderFollowsAnAskBarFromTheList() throws Exception {
        CommunityReader.signIn();
        View root = CommunityReader.openServiceColumn(401, "问答", "问答+").getWindow().getDecorView();

        View row = row(root, "个税改革怎么影响你的钱袋子");
        TextView follow = (TextView) row.findViewById(R.id.tv_askbar_ask_follow);
        TextView followCount = (TextView) row.findViewById(R.id.tv_askbar_follow_count);
        assertEquals("+ 关注", follow.getText().toString());
        assertTrue(CommunityReader.texts(root).contains("李明"));
        // The count text carries a suffix; for example, "12关注" gives before = 12, and the later
        // check expects "13关注".
        int before = Integer.parseInt(followCount.getText().toString().replace("关注", ""));

        follow.performClick();
        // The row is looked up again instead of reusing the earlier view, so the checks read
        // whichever row shows the title after the click.
        View followed = row(root, "个税改革怎么影响你的钱袋子");
        ServerWait.until(() -> "已关注".equals(((TextView) followed.findViewById(R.id.tv_askbar_ask_follow)).getText().toString()));
        assertEquals("已关注", ((TextView) followed.findViewById(R.id.tv_askbar_ask_follow)).getText().toString());
        assertEquals((before + 1) + "关注", ((TextView) followed.findViewById(R.id.tv_askbar_follow_count)).getText().toString());
    }
}
