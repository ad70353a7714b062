/*
 * Opens ImageViewActivity the way a news list does, through NewsNavigator.openImageView, and
 * checks the pager's captions and page header, saving a picture to external storage, praise, and
 * that an earlier login screen does not disturb a later image set. Every screen a test builds goes
 * into the opened list. The @After close method waits until every img_detail_imageview in each
 * screen has a drawable, and only then pauses, stops and destroys the screen, in the order the
 * screens were opened. Page counts, pictures, toasts and praise arrive asynchronously, so the
 * waits go through ServerWait.until.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.api.MemberApi;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.newsdetail.model.PraiseManager;
import com.galvovex.jingjiribao.util.CryptoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * An image-set article (ImageViewActivity): its pictures with their captions, the ad page that is
 * still running, praise and saving a picture; a login from an article page does not leave its event
 * for the next image set.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSetTest {
    /**
     * Holds the controllers of every screen a test set up, in opening order, for close() to drain.
     * JUnit 4 makes a new instance for each test, so the list never carries screens over from one
     * test to the next.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The screens are closed as the reader leaves them (an open one would take the events meant for
     * the next), once their pictures are in: closing cancels a picture's load, and a name lookup cut
     * short is remembered as failed for a while.
     */
    @After
    public void close() throws Exception {
        for (ActivityController<?> screen : opened) {
            ServerWait.until(() -> picturesShown(screen.get().getWindow().getDecorView()));
            // pause, stop and destroy follow the order a finishing activity goes through, so every
            // lifecycle callback runs on the way out.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Depth-first walk of the view tree. It is true only when every img_detail_imageview found has
     * a drawable, so a tree with no such view counts as shown.
     */
    private static boolean picturesShown(View view) {
        // The walk stops at an image view and does not descend into it.
        if (view.getId() == R.id.img_detail_imageview) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Returns at the first child subtree still missing a picture.
                if (!picturesShown(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A plain Activity stands in for the list, so the intent NewsNavigator builds, with fileID
     * 1002 and request code 101, is the one a list item would send.
     */
    private ImageViewActivity open() {
        Activity list = Robolectric.setupActivity(Activity.class);
        HashMap<String, String> item = new HashMap<>();
        item.put("fileID", "1002");
        item.put("title", "图集：春耕时节田野忙");
        item.put("countPraise", "0");
        item.put("countDiscuss", "0");
        NewsNavigator.openImageView(list, item, 101);
        // The shadow only records the started intent; building the activity from it is what opens
        // the screen.
        ActivityController<ImageViewActivity> screen = Robolectric.buildActivity(ImageViewActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // Registered before returning, so close() waits for this screen's pictures and destroys it
        // even if the test fails later.
        opened.add(screen);
        return screen.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSetsPicturesAreFollowedByTheAdThatStillRuns() throws Exception {
        ImageViewActivity images = open();
        // A total of 3 means the set has loaded: two pictures, then the ad on page 3, as the steps
        // below page through.
        ServerWait.until(() -> text(images, R.id.tv_page_header).endsWith("/3"));
        assertEquals("1/3", text(images, R.id.tv_page_header));
        assertEquals("图集：春耕时节田野忙", text(images, R.id.tv_img_detail_title));
        assertEquals("各地抢抓农时开展春耕生产。", text(images, R.id.tv_img_detail_content));

        ViewPager pager = images.findViewById(R.id.image_viewpager);
        // ViewPager runs its page-selected listeners inside setCurrentItem, so the caption can be
        // read straight afterwards.
        pager.setCurrentItem(1);
        assertEquals("田间地头一片繁忙。", text(images, R.id.tv_img_detail_content));
        // of the set's two ads, the one that ended in 2020 is left out
        pager.setCurrentItem(2);
        assertEquals("3/3", text(images, R.id.tv_page_header));
        assertEquals("经济日报客户端：订阅春耕专题", text(images, R.id.tv_img_detail_title));
        // isShown needs the view and all its ancestors to be visible, so this shows the ad label
        // is really on screen.
        assertTrue(images.findViewById(R.id.tv_img_detail_title_ad).isShown());
    }

    @Test
    public void aPictureIsSavedAndThePraiseCounted() throws Exception {
        // Set before the screen opens, so any mount check the save makes sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageViewActivity images = open();
        ServerWait.until(() -> text(images, R.id.tv_page_header).endsWith("/3"));

        // Deleted first so the length check below can pass only from a file this tap wrote; delete
        // just returns false when there is no file.
        new File(FileUtils.externalDir, "images/1002.png").delete();
        Tap.on(images.findViewById(R.id.img_btn_detail_photo_download_news));
        String saved = images.getString(R.string.setting_down_success);
        // Compared with the resource string, so the check holds whatever text the resource has.
        ServerWait.until(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        assertTrue(new File(FileUtils.externalDir, "images/1002.png").length() > 0);

        // Read from the screen rather than the server, so the check below is relative to the count
        // that was shown.
        int praises = Integer.parseInt(text(images, R.id.tv_detail_praise_num));
        Tap.on(images.findViewById(R.id.img_detail_praise));
        // PraiseManager keeps the praise by file id, and the poll allows for the praise being
        // handled off the main thread.
        ServerWait.until(() -> PraiseManager.getInstance().isPraised("1002"));
        // The cancel button being shown is the screen's praised state.
        assertTrue(images.findViewById(R.id.img_detail_praise_cancle).isShown());
        assertTrue(Integer.parseInt(text(images, R.id.tv_detail_praise_num)) > praises);
    }

    @Test
    public void aLoginFromAnArticleLeavesTheNextImageSetAlone() throws Exception {
        // a reader the server knows, registered as the app registers
        HashMap<String, String> reader = new HashMap<>();
        reader.put("mobile", "13900000012");
        reader.put("password", CryptoUtil.encrypt("secret12"));
        reader.put("nickName", "读图的人");
        // execute() runs the call synchronously. Its result is not checked, so a number that an
        // earlier run already registered still leaves a reader who can log in.
        MemberApi.getInstance().createRegisterCall(MemberApi.getInstance().getRegisterUrl(), reader).execute();

        Intent login = new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class);
        // isdetail marks the login as started from an article page, which is the case this test
        // covers.
        login.putExtra("isdetail", true);
        ActivityController<NewLoginActivity> loginScreen = Robolectric.buildActivity(NewLoginActivity.class, login).setup();
        // Added to opened so close() destroys the login screen too; it has no
        // img_detail_imageview, so its picture wait passes at once.
        opened.add(loginScreen);
        NewLoginActivity screen = loginScreen.get();
        ((TextView) screen.findViewById(R.id.edt_login_phone)).setText("13900000012");
        ((TextView) screen.findViewById(R.id.edt_login_password)).setText("secret12");
        Tap.on(screen.findViewById(R.id.btn_login));
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        // The cached login entry is the sign that the login has finished.
        ServerWait.until(() -> cache.getAsString("login") != null);
        assertNotNull(cache.getAsString("login"));

        ImageViewActivity images = open();
        ServerWait.until(() -> text(images, R.id.tv_page_header).endsWith("/3"));
        // The set still shows its own title, so nothing the login left behind took over the new
        // screen.
        assertEquals("图集：春耕时节田野忙", text(images, R.id.tv_img_detail_title));
    }
}
