/*
 * Tests drive BaoLiaoActivity, the tip form, with a fake media store: Pictures answers the album's
 * queries with the paths in its static array. The album and the preview are separate activities,
 * built from the intents the form starts, whose results are then handed back through the form's
 * shadow. picture writes real PNG files so that their widths survive upload and can be read back.
 * The static paths are shared state and must be set before the album opens.
 */
package com.galvovex.jingjiribao.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.activity.BaoLiaoActivity;
import com.galvovex.jingjiribao.common.multiplechoicealbun.AlbumActivity;
import com.galvovex.jingjiribao.common.multiplechoicealbun.ImageDelActivity;
import com.galvovex.jingjiribao.core.network.request.ServerWait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Submitting a news tip (报料): the form's checks, pictures picked in the album (one removed again
 * in the preview), uploaded to the OSS store, and the tip posted to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class NewsTipTest {

    /** Stands in for the phone's media store: the pictures that the album lists. */
    public static class Pictures extends ContentProvider {
        /**
         * Read on every query; the upload test fills it before registering the provider and
         * opening the album.
         */
        public static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the DATA column is returned, one row per path in array order, whatever
            // projection, selection or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reads are all the album needs: the other operations insert, delete and update
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Six pictures, five small ones of one file name, each in its own folder, and a wide one whose file name is long, picked, one removed
     * in the preview; the tip is sent with the other five, compressed one after another (the wide one to a quarter), each under its own
     * address, and closes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTipWithPicturesIsUploadedAndSent() throws Exception {
        Pictures.paths = new String[6];
        for (int i = 0; i < 5; i++) {
            // Five files all named IMG_0001.png, in folders a to e, 64 to 68 pixels wide, so only
            // the folder tells them apart.
            Pictures.paths[i] = picture((char) ('a' + i) + "/IMG_0001.png", 64 + i);
        }
        // A 79-character file name of 长 and a width of 2720 pixels.
        Pictures.paths[5] = picture("Download/" + new String(new char[79]).replace('\0', '长') + ".png", 2720);
        // Registered under the media store's authority, so the album's queries reach Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Granting storage up front keeps the form from asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity tip = Screens.open(new Intent(RuntimeEnvironment.getApplication(), BaoLiaoActivity.class).putExtra("isHomeLeft", true));
        fill(tip, "路口红绿灯坏了", "张三", "13800000000", true);

        GridView pictures = (GridView) tip.findViewById(R.id.grideview_images_bl);
        // With no pictures yet, the first cell shows a popup whose first button starts the album
        // for a result.
        Screens.click(pictures.getChildAt(0));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.see_select_images_popupwindow_btn_1).performClick();
        Intent pick = shadowOf(tip).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), pick.getComponent().getClassName());
        Activity album = Screens.open(pick);
        // Selects all six pictures in the order they are listed.
        for (int i = 0; i < Pictures.paths.length; i++) {
            Screens.click(((GridView) album.findViewById(R.id.gv_album)).getChildAt(i));
        }
        album.findViewById(R.id.tv_album_finish).performClick();
        // The album's result intent goes back to the form, as when the album closes.
        shadowOf(tip).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        // One more than the six pictures picked.
        assertEquals(7, pictures.getAdapter().getCount());

        // The grid's children are laid out again before child 1 is clicked.
        ShadowLooper.idleMainLooper();
        // Child 1 is the second picture, paths[1], 65 pixels wide, as the assert below shows.
        Screens.click(pictures.getChildAt(1));
        Intent preview = shadowOf(tip).getNextStartedActivityForResult().intent;
        assertEquals(ImageDelActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Pictures.paths[1], preview.getStringExtra("path"));
        // group_photo_del sets a result that, returned to the form, drops that picture.
        Activity delete = Robolectric.buildActivity(ImageDelActivity.class, preview).setup().get();
        delete.findViewById(R.id.group_photo_del).performClick();
        shadowOf(tip).receiveResult(preview, Activity.RESULT_OK, shadowOf(delete).getResultIntent());
        // Five pictures and the one extra cell.
        assertEquals(6, pictures.getAdapter().getCount());

        // Upload and posting run in the background, so the button is clicked until the form
        // finishes.
        Screens.clickUntil(tip.findViewById(R.id.btn_commit_bl), tip::isFinishing);
        assertTrue(tip.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // postBean.attachmentBean.pics holds the uploaded addresses the tip was sent with.
        HomeBaoliaoFragment form = (HomeBaoliaoFragment) ((BaoLiaoActivity) tip).getSupportFragmentManager().findFragmentById(R.id.fl_baoliao_content);
        HashSet<Integer> widths = new HashSet<>();
        for (String address : form.postBean.attachmentBean.pics) {
            // The store answers an address with @infoexif appended with JSON whose
            // ImageWidth.value is the stored width.
            widths.add(new JSONObject(Screens.get(address + "@infoexif")).getJSONObject("ImageWidth").getInt("value"));
        }
        // 64, 66, 67 and 68 are the small pictures left after removing the 65-pixel one, and 2720
        // / 4 = 680 is the wide one. If two files had landed at one address, the set would hold
        // fewer widths.
        assertEquals(new HashSet<>(Arrays.asList(64, 66, 67, 68, 680)), widths);
    }

    /** The form says what is missing, in order, and sends nothing until content, name, an 11-digit phone and the terms are given. */
    @Test
    public void theFormAsksForWhatIsMissing() throws Exception {
        Activity tip = Screens.open(new Intent(RuntimeEnvironment.getApplication(), BaoLiaoActivity.class).putExtra("isHomeLeft", true));
        // Columns: content, name, phone, agreed, expected toast. Each case fixes the fields before
        // it, so the form reports the first check that fails.
        String[][] cases = {
                {"", "张三", "13800000000", "true", "请填写报料内容"},
                {"内容", "", "13800000000", "true", "请填写联系人"},
                {"内容", "张三", "1380000", "true", "请填写正确的手机号"},
                {"内容", "张三", "13800000000", "false", "请先同意报料服务条款"}};
        for (String[] c : cases) {
            fill(tip, c[0], c[1], c[2], Boolean.parseBoolean(c[3]));
            // Clicks until the expected toast appears, since the form may not be ready to check at
            // once.
            ServerWait.until(() -> {
                tip.findViewById(R.id.btn_commit_bl).performClick();
                return c[4].equals(ShadowToast.getTextOfLatestToast());
            });
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            // Still open, so nothing was sent.
            assertFalse(tip.isFinishing());
        }
    }

    private static void fill(Activity tip, String content, String name, String phone, boolean agreed) throws InterruptedException {
        // Waits for the form's loading view to hide before setting the fields.
        ServerWait.until(() -> tip.findViewById(R.id.pro_newslist).getVisibility() != android.view.View.VISIBLE);
        ((EditText) tip.findViewById(R.id.et_baoliao_content)).setText(content);
        ((EditText) tip.findViewById(R.id.et_baoliao_name)).setText(name);
        ((EditText) tip.findViewById(R.id.et_baoliao_phone)).setText(phone);
        ((android.widget.CheckBox) tip.findViewById(R.id.cb_agreement)).setChecked(agreed);
    }

    /** A picture file on the phone. */
    private static String picture(String name, int width) throws Exception {
        // name may hold a folder, e.g. a/IMG_0001.png.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        file.getParentFile().mkdirs();
        // width × 48 pixels, erased to one opaque color; PNG is lossless, so the stored width
        // stays exact.
        Bitmap bitmap = Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFC8161E);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The full path, the same string that the provider lists and that the preview's "path"
        // extra carries.
        return file.getPath();
    }
}
