/*
 * Opens a live item as a list would, through NewsNavigator.openLivingDetail into
 * LivingListItemDetailActivity, with a logged-in reader faked by a cached login entry and
 * ReaderApplication.isLogins. It waits until the live's posts are on screen, then taps a post's
 * first picture and builds ImageGalleryActivity from the intent that tap started. Last it posts a
 * comment through the comment dialog and waits until the comment shows on the comment tab. Posts
 * and comments come from the server, so the checks use SpecialTopicTest.shows inside
 * ServerWait.until.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live coverage (LivingListItemDetailActivity): the live's posts (getLiveList), a picture of a post
 * in the gallery, and a comment posted and listed on the comment tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCoverageTest {

    /**
     * Builds the map a list hands over for a live: fileID and linkID both take the id, articleType
     * is 6, and the start time goes under the key 直播开始时间. It is package-private so that other
     * tests in the package can use it.
     */
    static HashMap<String, String> live(int fileId, String title, String start) {
        HashMap<String, String> item = new HashMap<>();
        item.put("fileID", "" + fileId);
        item.put("linkID", "" + fileId);
        item.put("title", title);
        item.put("articleType", "6");
        item.put("直播开始时间", start);
        item.put("countClick", "0");
        return item;
    }

    @Test
    public void aLiveShowsItsPostsAndTheirPicturesAndTakesAComment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login is set in both places these tests use, the cached login entry and the isLogins
        // flag, before the screen opens.
        CacheManager.getInstance(app).put("login", "{\"success\":true,\"uid\":8,\"nickName\":\"看直播的人\",\"mobile\":\"13800000008\"}");
        ((ReaderApplication) app).isLogins = true;
        Activity list = Robolectric.setupActivity(Activity.class);
        NewsNavigator.openLivingDetail(list, live(1003, "直播：新闻发布会", "2026-12-10 10:00"));
        LivingListItemDetailActivity screen = Robolectric.buildActivity(LivingListItemDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Waits for one post, then checks that another is shown too, so both arrived with the same
        // load.
        ServerWait.until(() -> SpecialTopicTest.shows(screen, "记者提问环节开始。"));
        assertTrue(SpecialTopicTest.shows(screen, "发布会即将开始。"));

        Tap.on(screen.findViewById(R.id.living_list_item_pic1));
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The gallery takes the post's picture URLs under urls; this post has one picture, so the
        // gallery's header reads 1/1.
        assertEquals(Arrays.asList("https://img.cdn.example/news/img/1003.png"), gallery.getStringArrayListExtra("urls"));
        ImageGalleryActivity pictures = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get();
        assertEquals("1/1", ((TextView) pictures.findViewById(R.id.tv_page_header)).getText().toString());

        // The time suffix makes the comment unique, so a comment from an earlier run on the shared
        // server cannot satisfy the wait.
        String comment = "发布会信息量很大 " + System.currentTimeMillis();
        Tap.on(screen.findViewById(R.id.see_list_item_detail_comment));
        // The comment input is the latest dialog, the one the tap just showed.
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.comment_init_edit)).setText(comment);
        Tap.on(input.findViewById(R.id.comment_btn_right));
        // Switches to the comment tab, where the posted comment must appear.
        Tap.on(screen.findViewById(R.id.see_list_item_detail_btn_discussing));
        ServerWait.until(() -> SpecialTopicTest.shows(screen, comment));
        assertTrue(SpecialTopicTest.shows(screen, comment));
    }
}
