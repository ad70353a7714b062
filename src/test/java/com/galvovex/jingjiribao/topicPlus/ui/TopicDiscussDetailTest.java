/*
 * Posts a discussion with one picture for the signed-in reader, uploading the picture to the
 * object store first. It then opens TopicDiscussDetailActivity on that discussID as a topic page
 * row would. It praises the discussion and checks the count on screen, on the server and in the
 * local praise table. It comments through the sheet and finds the comment in the list adapter.
 * Last, it opens the picture screen and waits for it to load.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.comment.bean.NewsComment;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.provider.CommentPraiseDao;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A discussion's page: its content and picture, praising it once (kept on the device and counted
 * by the server), commenting on it, and the picture full screen, its size asked of the object store.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDiscussDetailTest {

    /**
     * Base of the topic endpoints used for posting and for reading discussions and praise counts.
     */
    static final String TOPICS = "https://h5.topics.example/topicApi/";

    /** A reader's discussion of topic 1 with a picture in the object store; its discussID. */
    static int postWithPicture(CommunityReader reader, String content) throws Exception {
        // A blank 200 by 150 PNG is built with desktop ImageIO and stored with an HTTP PUT before
        // the discussion refers to it.
        BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // nanoTime keeps each run's picture at its own address.
        String url = "http://oss.cloudhost.example:8090/jjrb/upload/pic" + System.nanoTime() + ".png";
        try (Response put = new OkHttpClient().newCall(new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build()).execute()) {
            assertTrue(put.isSuccessful());
        }
        // attUrls carries the picture address in a pics list of url entries, the same shape the
        // posting test reads back.
        CommunityReader.post(TOPICS + "insertDiscuss", "sid", "jjrb", "topicID", "1", "uid", reader.uid(),
                "publishStatus", "0", "content", content, "attUrls", "{\"pics\":[{\"url\":\"" + url + "\"}]}");
        // The newest discussion of topic 1 is taken as first; the content check proves it is this
        // one before its discussID is returned.
        JSONObject first = new JSONArray(new JSONObject(CommunityReader.get(TOPICS + "getDiscussList?&sid=jjrb&topicID=1&pageNum=0"))
                .getString("list")).getJSONObject(0);
        assertEquals(content, first.getString("content"));
        return first.getInt("discussID");
    }

    static int serverPraiseCount(int discussID) throws Exception {
        return new JSONObject(CommunityReader.get(TOPICS + "getTopicDiscussContent?&sid=jjrb&discussID=" + discussID)).getInt("praiseCount");
    }

    /** Whether a row of the comment list (below the picture, off the screen) shows the comment. */
    static boolean listed(TopicDiscussDetailActivity activity, String comment) {
        // getView renders each comment row from the adapter, so rows below the picture and off
        // screen are checked too; entries of other types are skipped.
        android.widget.ListAdapter list = activity.lvTopicDiscussContent.getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItem(i) instanceof NewsComment.ListEntity) {
                View row = list.getView(i, null, activity.lvTopicDiscussContent);
                TextView text = (TextView) row.findViewById(R.id.text_newcomment_content);
                if (comment.equals(text.getText().toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aReaderPraisesCommentsAndViewsThePicture() throws Exception {
        CommunityReader reader = CommunityReader.signIn();
        String content = "小区门口开了家无人超市" + System.nanoTime();
        int discussID = postWithPicture(reader, content);

        // as a row of the topic's page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDiscussDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("topicTitle", "说说你身边的消费新变化");
        bundle.putString("topicID", "1");
        bundle.putInt("discussID", discussID);
        bundle.putString("newsTitle", "说说你身边的消费新变化");
        bundle.putString("columnFullName", "话题");
        intent.putExtras(bundle);
        TopicDiscussDetailActivity activity = Robolectric.buildActivity(TopicDiscussDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ServerWait.until(() -> CommunityReader.find(root, content) != null);
        assertTrue(CommunityReader.texts(root).contains("读者乙"));
        // A fresh discussion starts with no praise.
        assertEquals("0", activity.greatCountTextView.getText().toString());

        activity.greatLayout.performClick();
        // Failed requests count as not yet, so a passing error keeps the wait going instead of
        // ending the test.
        ServerWait.until(() -> {
            try {
                return serverPraiseCount(discussID) == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, serverPraiseCount(discussID));
        assertEquals("1", activity.greatCountTextView.getText().toString());
        // The local praise table must also record one praise for this discussion.
        assertEquals(1, new CommentPraiseDao(activity).getCommentPraiseCount(discussID));

        activity.edtTopicDiscussInputComment.performClick();
        // Tapping the input opens the comment sheet as the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        String comment = "哪个小区？" + System.nanoTime();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText(comment);
        sheet.findViewById(R.id.comment_btn_right).performClick();
        // The comment appears after the post is answered and the list reloads, so it is polled.
        ServerWait.until(() -> listed(activity, comment));
        assertTrue(listed(activity, comment));

        activity.onePicImageView.performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDiscussImageShowActivity.class.getName(), show.getComponent().getClassName());
        TopicDiscussImageShowActivity images = Robolectric.buildActivity(TopicDiscussImageShowActivity.class, show).setup().get();
        View imagesRoot = images.getWindow().getDecorView();
        // One picture gives the index label 1/1.
        assertNotNull(CommunityReader.find(imagesRoot, "1/1"));
        // The loading bar hides once the picture's size is known.
        ServerWait.until(() -> imagesRoot.findViewById(R.id.avloadingprogressbar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, imagesRoot.findViewById(R.id.img_topic_discuss_image_show).getVisibility());
        // The 200 by 150 picture shows in the plain view, and the big view stays hidden.
        assertEquals(View.GONE, imagesRoot.findViewById(R.id.img_topic_discuss_image_show_big).getVisibility());
    }
}
