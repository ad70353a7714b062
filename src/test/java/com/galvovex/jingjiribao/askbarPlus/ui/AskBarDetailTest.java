/*
 * Opens AskBarPlusDetailActivity with the extras a list row would send. It waits for the server's
 * questions, follows the ask bar, then asks a question through the bottom sheet that the input
 * field opens. Every check that depends on the server polls through ServerWait first.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/**
 * An ask bar's page: its host and questions, following it and asking a question, which the
 * server publishes and the page lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AskBarDetailTest {

    /** The page as a row of the ask-bar list opens it. */
    static AskBarPlusDetailActivity open(int aid, String title) {
        // The bundle keys and value types match what the page reads. article_type is a string and
        // news_id is an int, so the same id has to be passed in both forms where the page expects
        // them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskBarPlusDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("news_title", title);
        bundle.putInt("isAskPlus", 1);
        bundle.putInt("news_id", aid);
        bundle.putString("article_type", String.valueOf(101));
        bundle.putString("columnFullName", "问答");
        bundle.putString("askbar_time", "");
        // The image URL keeps its "@!md" suffix as the list passes it, and the author image is
        // only that suffix.
        bundle.putString("imageTopPathUrl", "https://img.cdn.example/askbar/" + aid + ".png@!md");
        bundle.putString("imageAuthorPathUrl", "@!md");
        intent.putExtras(bundle);
        return Robolectric.buildActivity(AskBarPlusDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aReaderFollowsTheAskBarAndAsksAQuestion() throws Exception {
        CommunityReader.signIn();
        AskBarPlusDetailActivity activity = open(1, "个税改革怎么影响你的钱袋子");
        View root = activity.getWindow().getDecorView();
        // The questions arrive after a server reply, so the page's texts are asserted only once
        // the first question shows.
        ServerWait.until(() -> CommunityReader.find(root, "问：专项附加扣除怎么申报？") != null);
        assertTrue(CommunityReader.texts(root).containsAll(java.util.Arrays.asList("李明", "财税专家", "可选择单独计税。")));
        assertEquals("+ 关注", activity.tvAskbarPlusIsFollow.getText().toString());

        activity.tvAskbarPlusIsFollow.performClick();
        ServerWait.until(() -> "已关注".equals(activity.tvAskbarPlusIsFollow.getText().toString()));
        assertEquals("已关注", activity.tvAskbarPlusIsFollow.getText().toString());

        // Tapping the input does not take typing in place. It opens a dialog, which
        // getLatestDialog returns because it is the most recent one shown.
        activity.edtAskbarPlusInputAsk.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("个税改革怎么影响你的钱袋子", ((TextView) sheet.findViewById(R.id.tv_askbar_title)).getText().toString());
        ((EditText) sheet.findViewById(R.id.edit_askbar_question_content)).setText("  起征点还会提高吗？ ");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        ServerWait.until(() -> CommunityReader.find(root, "问：起征点还会提高吗？") != null);
        assertNotNull(CommunityReader.find(root, "问：起征点还会提高吗？"));
        // Sending closes the sheet, so it must no longer be showing once the new question is
        // listed.
        assertFalse(sheet.isShowing());
    }
}
