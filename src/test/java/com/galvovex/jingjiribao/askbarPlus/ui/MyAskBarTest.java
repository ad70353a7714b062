/*
 * Opens MyAskBarPlusActivity the way "my interactions" does. It checks the two tabs, questions
 * asked and ask bars followed, against data seeded directly on the server. It also checks the
 * recommended list shown when the reader has neither. readable adds a pixel check that the follow
 * labels don't vanish into their backgrounds.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/**
 * My ask bar, opened from my interactions: the questions the reader asked and the ask bars they
 * follow, or the ask bars to follow while there are neither.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAskBarTest {

    /** The page as my interactions opens it. */
    static MyAskBarPlusActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAskBarPlusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://h5.portal.example/myAskPlus?sid=jjrb");
        bundle.putString("columnName", "我的问吧");
        intent.putExtras(bundle);
        return Robolectric.buildActivity(MyAskBarPlusActivity.class, intent).setup().get();
    }

    /** Whether the view's background, behind the middle of its text, differs from the text's colour. */
    static boolean readable(TextView view) {
        // The view must already be laid out: Bitmap.createBitmap throws for a width or height of
        // 0.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Setting the bounds to the view's size makes the background fill the whole bitmap. The
        // sampled centre pixel then belongs to the background, not to transparent space.
        view.getBackground().setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getBackground().draw(new Canvas(shot));
        // The comparison is exact ARGB. For example, white text on a white fill gives false, while
        // any other shade gives true, even a near-white one.
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2) != view.getCurrentTextColor();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReadersQuestionsAndFollowedAskBars() throws Exception {
        CommunityReader reader = CommunityReader.signIn();
        String asked = "个税申报截止到哪天？" + System.nanoTime();
        // The question is posted through the API, not the UI, with askStatus 1 and ask bar 1.
        // nanoTime keeps it distinct from questions left by earlier runs.
        CommunityReader.post("https://h5.newsapi.example/api/addAskBarPlusQuestion?", "sid", "jjrb", "content", asked,
                "uid", reader.uid(), "askStatus", "1", "aid", "1");
        // type 1 on ask bar 2 makes the reader follow "新能源车怎么选", the title the second tab should
        // then list.
        CommunityReader.post("https://h5.newsapi.example/api/submitAskBarPlusFollow?", "sid", "jjrb", "aid", "2",
                "uid", reader.uid(), "type", "1");

        MyAskBarPlusActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ServerWait.until(() -> CommunityReader.find(root, asked) != null);
        assertEquals(View.VISIBLE, activity.myAskbarDataList.getVisibility());
        assertNotNull(CommunityReader.find(root, asked));

        // Clicking the follow tab switches the pager to page 1 synchronously. Only the list's
        // content is waited for.
        activity.tvMyAskbarPlusFollow.performClick();
        assertEquals(1, activity.vpMyAskbarPlus.getCurrentItem());
        ServerWait.until(() -> CommunityReader.find(root, "新能源车怎么选") != null);
        assertNotNull(CommunityReader.find(root, "新能源车怎么选"));
        assertTrue(readable(activity.tvMyAskbarPlusFollow));
        // "已关注" here is the label on the followed ask bar's row; it is checked like the tab,
        // against its own background.
        assertTrue(readable(CommunityReader.find(root, "已关注")));
    }

    @Test
    public void withNothingAskedOrFollowedTheAskBarsAreOffered() throws Exception {
        CommunityReader.signIn();
        MyAskBarPlusActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // A freshly signed-in reader has asked and followed nothing. The page then hides the data
        // list and fills the recommended list with the server's ask bars.
        ServerWait.until(() -> CommunityReader.find(root, "个税改革怎么影响你的钱袋子") != null);
        assertEquals(View.VISIBLE, activity.myAskbarPlusRecommendList.getVisibility());
        assertEquals(View.GONE, activity.myAskbarDataList.getVisibility());
        assertNotNull(CommunityReader.find(root, "新能源车怎么选"));
    }
}
