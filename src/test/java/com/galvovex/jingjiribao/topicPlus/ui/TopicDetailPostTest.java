/*
 * Opens TopicDetailActivity as a topic row would and posts discussions through its sheet. Pictures
 * come either from AlbumActivity, backed by a registered media provider, or from a list handed
 * straight to the sheet. The first test posts twice with three pictures each, one very tall. It
 * checks the row layout and that each post is stored once, and reads the object store's picture
 * info to see that only the tall picture was scaled down. The second test checks the add tile at
 * eight and at nine pictures.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.multiplechoicealbun.AlbumActivity;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.NewsTipTest;
import com.galvovex.jingjiribao.home.ui.Screens;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A topic's page: the reader writes a discussion with pictures picked in the album; the
 * pictures are compressed and uploaded to the object store, the discussion posted and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailPostTest {

    /** The page as a row of the topic list opens it. */
    static TopicDetailActivity open(int topicID, String title) {
        // The extras match those a topic list row sends; news_id is the topic id the page loads.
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

    /** The album as the intent opens it, every picture it lists tapped and finished: its result. */
    static Intent pickAll(Intent intent) throws Exception {
        Activity album = Screens.open(intent);
        GridView grid = (GridView) album.findViewById(R.id.gv_album);
        for (int i = 0; i < grid.getChildCount(); i++) {
            Screens.click(grid.getChildAt(i));
        }
        album.findViewById(R.id.tv_album_finish).performClick();
        return shadowOf(album).getResultIntent();
    }

    /** Opens the discussion sheet, picks the pictures (null: those the album lists, through it) and returns the sheet. */
    static Dialog writeWithPictures(TopicDetailActivity activity, ArrayList<String> pictures) throws Exception {
        // Granting storage and camera up front lets the add-image tap open the album instead of a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.edtTopicInputTopic.performClick();
        // Idling runs the posted work that shows the sheet before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.img_topic_discuss_add_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // With no pictures picked yet, the album is told nine may be chosen.
        assertEquals(9, album.getExtras().getInt("selectedImgNum"));
        // The result goes to the activity as the album's return would: a given list is wrapped as
        // dataList, otherwise the album is run and its own result is used.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, pictures != null
                ? new Intent().putExtra("dataList", pictures) : pickAll(album));
        return sheet;
    }

    /**
     * Two discussions in a row, each with three pictures picked in the album, one of them very
     * long: all compressed, uploaded and posted once, each picture under its own address.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReaderPostsDiscussionsWithPicturesFromTheAlbum() throws Exception {
        CommunityReader.signIn();
        TopicDetailActivity activity = open(1, "说说你身边的消费新变化");
        View root = activity.getWindow().getDecorView();
        ServerWait.until(() -> CommunityReader.find(root, "晒出你的新消费体验。") != null);
        // Registers NewsTipTest.Pictures under the media authority, so the album lists whatever
        // paths that class holds.
        Robolectric.setupContentProvider(NewsTipTest.Pictures.class, MediaStore.AUTHORITY);
        // the long ones sampled by 4 to fit 1280
        int[] tallWidths = {600, 500};
        HashSet<String> addresses = new HashSet<>();
        for (int post = 0; post < tallWidths.length; post++) {
            // Worked numbers for the tall picture: 3000 halved is 1500, still over 1280, so the
            // sample is 4. That gives 150 by 750 for width 600 and 125 by 750 for width 500.
            File tall = new File(picture("receipt" + post + ".jpg", tallWidths[post], 3000));
            // The paths are set before each sheet opens, so the album lists this post's three
            // pictures with the tall one last.
            NewsTipTest.Pictures.paths = new String[]{picture("market.jpg", 480, 96), picture("stall.jpg", 400, 300), tall.getPath()};
            Dialog sheet = writeWithPictures(activity, null);
            String content = "菜市场也能刷脸付款了" + System.nanoTime();
            ((EditText) sheet.findViewById(R.id.edit_topic_discuss_content)).setText(content);
            sheet.findViewById(R.id.comment_btn_right).performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            // Only a MaterialDialog that is not the sheet and is still showing counts as the
            // upload confirmation.
            if (shown instanceof MaterialDialog && shown != sheet && shown.isShowing()) {
                // off Wi-Fi the reader confirms the upload
                ((MaterialDialog) shown).getActionButton(DialogAction.POSITIVE).performClick();
            }
            ServerWait.until(() -> CommunityReader.find(root, content) != null);
            assertNotNull(CommunityReader.find(root, content));
            assertFalse(sheet.isShowing());
            // the third picture lies within the discussion's picture block
            View row = CommunityReader.find(root, content);
            // Climbs from the text view to the nearest ancestor holding the three-picture block,
            // which is the discussion's row.
            while (row.findViewById(R.id.ll_topic_discuss_three) == null) {
                row = (View) row.getParent();
            }
            View block = row.findViewById(R.id.ll_topic_discuss_three), third = row.findViewById(R.id.img_topic_discuss_three_3_pic);
            int[] at = new int[2], in = new int[2];
            third.getLocationInWindow(at);
            block.getLocationInWindow(in);
            // A positive width proves the picture was laid out, and its right and bottom edges
            // must not pass the block's.
            assertTrue(third.getWidth() > 0 && at[0] + third.getWidth() <= in[0] + block.getWidth()
                    && at[1] + third.getHeight() <= in[1] + block.getHeight());

            JSONArray list = new JSONArray(new JSONObject(CommunityReader.get(
                    "https://h5.topics.example/topicApi/getDiscussList?&sid=jjrb&topicID=1&pageNum=0")).getString("list"));
            JSONObject posted = list.getJSONObject(0);
            assertEquals(content, posted.getString("content"));
            // Splitting on the content with limit -1 yields one piece more than its occurrences:
            // one copy gives two pieces, and a doubled post would give three.
            assertEquals(1, list.toString().split(content, -1).length - 1);
            JSONArray pics = posted.getJSONObject("attUrls").getJSONArray("pics");
            assertEquals(3, pics.length());
            int longOnes = 0;
            for (int i = 0; i < pics.length(); i++) {
                // The @infoexif suffix asks the object store about the stored picture, so the
                // sizes are those uploaded, not those picked.
                JSONObject info = new JSONObject(CommunityReader.get(pics.getJSONObject(i).getString("url") + "@infoexif"));
                int width = info.getJSONObject("ImageWidth").getInt("value");
                int height = info.getJSONObject("ImageHeight").getInt("value");
                assertTrue(info.toString(), width > 0);
                // Addresses gather across both posts; two posts of three pictures must give six
                // distinct ones.
                addresses.add(pics.getJSONObject(i).getString("url"));
                // Only the tall picture keeps a height at least four times its width: 150 by 750
                // passes, while 480 by 96 and 400 by 300 do not.
                if (height >= 4 * width) {
                    longOnes++;
                    // The stored file must be smaller than the original JPEG, showing it was
                    // compressed, and no taller than 1280.
                    assertTrue(info.toString(), height <= 1280 && info.getJSONObject("FileSize").getLong("value") < tall.length());
                    assertEquals(tallWidths[post] / 4, width);
                }
            }
            assertEquals(1, longOnes);
        }
        // each picture has its own address, so none overwrote another
        assertEquals(6, addresses.size());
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
        // Eight pictures plus the add tile make nine items, and the test's own list ends in the
        // tile's marker, showing the sheet appended it there.
        assertEquals(9, images.getAdapter().getItemCount());
        assertEquals("show_add_new_image_btn", pictures.get(8));

        // Swapping the marker for a ninth real picture reaches the limit: nine pictures fill the
        // adapter and no marker is added.
        pictures.remove(8);
        pictures.add(picture("p8.jpg", 200, 120));
        writeWithPictures(activity, pictures);
        images = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_topic_discuss_images);
        assertEquals(9, images.getAdapter().getItemCount());
        assertFalse(pictures.contains("show_add_new_image_btn"));
    }
}
