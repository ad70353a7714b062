/*
 * Hosts TopicPlusColumnDetailFragment in a bare test activity, built from a column record shaped
 * like the server's. It then checks that the 我要参与 button on the loaded topic routes by sign-in
 * state. A signed-in reader gets TopicPublishActivityK, whose sheet posts a discussion and closes
 * the page, and a fresh host then lists that discussion. A reader who is not signed in gets
 * NewLoginActivity.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.bean.ColumnConverter;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 话题详情 column: the topic's discussions, and "我要参与", which opens the discussion sheet for a
 * signed-in reader (the discussion is posted and the page closes) and sign-in for anyone else.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicColumnDetailTest {

    /** Holds the column page as the home screen's tab does. */
    public static class Tab extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragment's views inflate with the
            // app's styles.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The fragment is added into this container by id, so the container must carry
            // R.id.container.
            container.setId(R.id.container);
            setContentView(container);
            // the column as the server lists it, its topic in the keyword
            NewColumn column = NewColumn.objectFromData("{\"columnID\":403,\"parentID\":0,\"columnName\":\"话题\","
                    + "\"columnStyle\":\"话题详情\",\"keyword\":\"{\\\"topicDetailID\\\":\\\"1\\\"}\"}");
            TopicPlusColumnDetailFragment fragment = new TopicPlusColumnDetailFragment();
            Bundle bundle = new Bundle();
            // ColumnConverter turns the parsed NewColumn into the form the fragment reads from its
            // column argument; the keyword is JSON inside a JSON string, hence the doubled
            // escapes, and its topicDetailID 1 picks the topic.
            bundle.putSerializable("column", ColumnConverter.toColumn(column));
            fragment.setArguments(bundle);
            // commitNow attaches the fragment synchronously, so its views exist as soon as the
            // activity's setup returns; the tag is the column's id.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "403").commitNow();
        }
    }

    /**
     * Waits for a known discussion of the topic to show, which proves the list loaded, then taps
     * 我要参与 and returns the decor view for further lookups.
     */
    static View takePart(Tab tab) throws InterruptedException {
        View root = tab.getWindow().getDecorView();
        ServerWait.until(() -> CommunityReader.find(root, "家门口的便利店都能扫码付款了。") != null);
        View takePart = CommunityReader.find(root, "我要参与");
        assertNotNull(takePart);
        takePart.performClick();
        return root;
    }

    @Test
    public void aReaderTakesPartInTheColumnsTopic() throws Exception {
        CommunityReader.signIn();
        Tab tab = Robolectric.buildActivity(Tab.class).setup().get();
        takePart(tab);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(TopicPublishActivityK.class.getName(), intent.getComponent().getClassName());

        TopicPublishActivityK publish = Robolectric.buildActivity(TopicPublishActivityK.class, intent).setup().get();
        // The publish screen shows its discussion sheet as a dialog on start, so the latest dialog
        // is that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        String content = "网购退货越来越方便" + System.nanoTime();
        ((EditText) sheet.findViewById(R.id.edit_topic_discuss_content)).setText(content);
        sheet.findViewById(R.id.comment_btn_right).performClick();
        // The page finishes once the post is through, so isFinishing is the signal waited on.
        ServerWait.until(publish::isFinishing);
        assertTrue(publish.isFinishing());

        // A new host loads the list afresh, so finding the content proves the server stored it,
        // not just that the old page added it.
        Tab again = Robolectric.buildActivity(Tab.class).setup().get();
        View root = again.getWindow().getDecorView();
        ServerWait.until(() -> CommunityReader.find(root, content) != null);
        assertNotNull(CommunityReader.find(root, content));
    }

    @Test
    public void aReaderNotSignedInIsSentToSignIn() throws Exception {
        // No signIn here, so the reader is not signed in when 我要参与 is tapped.
        Tab tab = Robolectric.buildActivity(Tab.class).setup().get();
        takePart(tab);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
