package com.galvovex.jingjiribao.topicPlus.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.multiplechoicealbun.AlbumActivity;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A topic's page: the reader writes a discussion with a picture picked from the album; the
 * picture is compressed and uploaded to the object store, the discussion posted and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailPostTest {

    /** The page as a row of the topic list opens it. */
    static TopicDetailActivity open(int topicID, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", topicID);
        bundle.putString("news_title", title);
        bundle.putString("columnFullName", "话题");
        bundle.putString("imageTopPathUrl", "https://img.cdn.example/topic/" + topicID + ".png");
        intent.putExtras(bundle);
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    /** A picture on the device, as the album lists it. */
    static String picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the discussion sheet, picks the pictures in the album and returns the sheet. */
    static Dialog writeWithPictures(TopicDetailActivity activity, ArrayList<String> pictures) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.edtTopicInputTopic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.img_topic_discuss_add_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(9, album.getExtras().getInt("selectedImgNum"));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("dataList", pictures));
        return sheet;
    }

    @Test
    public void aReaderPostsADiscussionWithAPicture() throws Exception {
        CommunityReader.signIn();
        TopicDetailActivity activity = open(1, "说说你身边的消费新变化");
        View root = activity.getWindow().getDecorView();
        ServerWait.until(() -> CommunityReader.find(root, "晒出你的新消费体验。") != null);

        ArrayList<String> pictures = new ArrayList<>();
        // a panorama, which the publisher compresses on its own
        pictures.add(picture("market.jpg", 480, 96));
        Dialog sheet = writeWithPictures(activity, pictures);
        String content = "菜市场也能刷脸付款了" + System.nanoTime();
        ((EditText) sheet.findViewById(R.id.edit_topic_discuss_content)).setText(content);
        sheet.findViewById(R.id.comment_btn_right).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown instanceof MaterialDialog && shown != sheet && shown.isShowing()) {
            // off Wi-Fi the reader confirms the upload
            ((MaterialDialog) shown).getActionButton(DialogAction.POSITIVE).performClick();
        }
        ServerWait.until(() -> CommunityReader.find(root, content) != null);
        assertNotNull(CommunityReader.find(root, content));
        assertFalse(sheet.isShowing());

        JSONObject posted = new JSONArray(new JSONObject(CommunityReader.get(
                "https://h5.topics.example/topicApi/getDiscussList?&sid=jjrb&topicID=1&pageNum=0")).getString("list")).getJSONObject(0);
        assertEquals(content, posted.getString("content"));
        JSONArray pics = posted.getJSONObject("attUrls").getJSONArray("pics");
        assertEquals(1, pics.length());
        assertTrue(CommunityReader.get(pics.getJSONObject(0).getString("url")).length() > 0);
    }

    @Test
    public void theAddTileStaysUntilNinePicturesArePicked() throws Exception {
        CommunityReader.signIn();
        TopicDetailActivity activity = open(1, "说说你身边的消费新变化");
        View root = activity.getWindow().getDecorView();
        ServerWait.until(() -> CommunityReader.find(root, "晒出你的新消费体验。") != null);
        ArrayList<String> pictures = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            pictures.add(picture("p" + i + ".jpg", 200, 120));
        }
        Dialog sheet = writeWithPictures(activity, pictures);
        RecyclerView images = (RecyclerView) sheet.findViewById(R.id.rv_topic_discuss_images);
        assertEquals(9, images.getAdapter().getItemCount());
        assertEquals("show_add_new_image_btn", pictures.get(8));

        pictures.remove(8);
        pictures.add(picture("p8.jpg", 200, 120));
        writeWithPictures(activity, pictures);
        images = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_topic_discuss_images);
        assertEquals(9, images.getAdapter().getItemCount());
        assertFalse(pictures.contains("show_add_new_image_btn"));
    }
}
