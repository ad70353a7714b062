/*
 * Goes from an ask bar's page to one answered question, praises the answer and comments on it. The
 * praise is checked in three places: the server's count, the label on the page and the local
 * NewsCommentDao record under the question's id. The count is measured relative to the server's
 * value, because the server keeps state between runs.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.provider.NewsCommentDao;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * An answered question, opened from its ask bar's page: the answer, praising it once (kept on
 * the device and counted by the server) and commenting on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AskBarQuestionDetailTest {

    /**
     * Reads question 3's praiseCount straight from the server, bypassing the screen, so the page's
     * label can be compared with it.
     */
    static int serverPraiseCount() throws Exception {
        return new JSONObject(CommunityReader.get("https://h5.api.example/api/getAskBarPlusQuestionDetail?sid=jjrb&qid=3")).getInt("praiseCount");
    }

    @Test
    public void aReaderPraisesTheAnswerAndComments() throws Exception {
        CommunityReader.signIn();
        AskBarPlusDetailActivity askBar = AskBarDetailTest.open(2, "新能源车怎么选");
        View askBarRoot = askBar.getWindow().getDecorView();
        ServerWait.until(() -> CommunityReader.find(askBarRoot, "问：冬天续航会缩水多少？") != null);
        View row = CommunityReader.find(askBarRoot, "问：冬天续航会缩水多少？");
        // The found view is a text inside the row. The loop climbs until its parent is the
        // RecyclerView, which gives the item view that carries the click handler.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Robolectric does not launch the next activity by itself. The intent is taken from the
        // shadow and built by hand below.
        Intent intent = shadowOf(askBar).getNextStartedActivity();
        assertEquals(AskBarPlusQuestionDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The count is read before the page opens, so the expected values are praised and praised
        // + 1 whatever earlier runs left on the server.
        int praised = serverPraiseCount();
        AskBarPlusQuestionDetailActivity question = Robolectric.buildActivity(AskBarPlusQuestionDetailActivity.class, intent).setup().get();
        View root = question.getWindow().getDecorView();
        ServerWait.until(() -> CommunityReader.find(root, "一般在两到三成。") != null);
        assertTrue(CommunityReader.texts(root).containsAll(java.util.Arrays.asList("新能源车怎么选", "读者丙", "冬天续航会缩水多少？", "王芳")));
        assertEquals(String.valueOf(praised), question.praiseCountText.getText().toString());

        question.answerPraiseLayout.performClick();
        // A failed request counts as "not yet" instead of ending the wait, so a transient error
        // only delays the check.
        ServerWait.until(() -> {
            try {
                return serverPraiseCount() == praised + 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(praised + 1, serverPraiseCount());
        assertEquals(String.valueOf(praised + 1), question.praiseCountText.getText().toString());
        assertEquals(View.VISIBLE, question.cancelPraiseImage.getVisibility());
        // The local record under qid 3 is what marks the answer as already praised on this device.
        assertNotNull(new NewsCommentDao(question).queryComment(3));

        question.edtAskbarPlusInputComment.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // nanoTime makes the comment unique, so find cannot match a comment left by an earlier run
        // on the same server.
        String comment = "讲得清楚" + System.nanoTime();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText(comment);
        sheet.findViewById(R.id.comment_btn_right).performClick();
        ServerWait.until(() -> CommunityReader.find(root, comment) != null);
        assertNotNull(CommunityReader.find(root, comment));
    }
}
