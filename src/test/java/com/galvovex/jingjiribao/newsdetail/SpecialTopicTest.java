/*
 * Drives a special-topic page end to end. A bare host activity asks NewsNavigator to open a
 * special item, and the intent it starts is used to build NewsSpecialActivity. The test then polls
 * through ServerWait until article titles from both sections are drawn. withText walks the view
 * tree depth first and collects shown TextViews whose text matches exactly; shows reduces that to
 * yes or no over the window's decor view. After checking the sub-column chips, the test climbs
 * from an article title to its nearest clickable ancestor and taps it through Tap, expecting the
 * detail page's intent.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.core.network.request.ServerWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A special topic (NewsSpecialActivity): its columns (getColumns), one section per sub-column with
 * its articles (getSubColumns), and an article opened from a section.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicTest {

    /**
     * Every child is descended into even when its parent is hidden, since isShown is tested per
     * view; a hidden branch adds nothing but is still walked. The same list is passed down and
     * returned, so callers start with an empty one.
     */
    static List<View> withText(View view, String text, List<View> found) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    static boolean shows(Activity activity, String text) {
        return !withText(activity.getWindow().getDecorView(), text, new ArrayList<>()).isEmpty();
    }

    @Test
    public void aSpecialShowsASectionPerSubColumnAndOpensItsArticles() throws Exception {
        Activity list = Robolectric.setupActivity(Activity.class);
        HashMap<String, String> item = new HashMap<>();
        item.put("fileID", "1009");
        item.put("linkID", "110");
        item.put("title", "专题：一季度经济观察");
        item.put("abstract", "数据与解读。");
        item.put("pic1", "https://img.cdn.example/news/img/1009.png");
        item.put("articleType", "3");
        NewsNavigator.openSpecialNews(list, item, false);
        // getNextStartedActivity consumes the intent recorded on the host, and the special page is
        // built from that intent because Robolectric does not launch the started activity by
        // itself.
        NewsSpecialActivity special = Robolectric.buildActivity(NewsSpecialActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        // Articles from both sub-columns must be on screen before the abstract and chips are
        // checked, since they appear only once the network answers that ServerWait polls for.
        ServerWait.until(() -> shows(special, "一季度GDP同比增长5.3%") && shows(special, "专家解读：开局良好的三个支撑"));
        assertTrue(shows(special, "一季度经济数据与专家解读。"));
        ViewGroup chips = special.findViewById(R.id.vg_special_sub_column);
        // Exactly two chips, one per sub-column, matching the two labels asserted next.
        assertEquals(2, chips.getChildCount());
        assertTrue(shows(special, "数据"));
        assertTrue(shows(special, "解读"));

        View article = withText(special.getWindow().getDecorView(), "一季度GDP同比增长5.3%", new ArrayList<>()).get(0);
        // The title TextView itself has no listener, so the loop climbs to the ancestor row that
        // has one; if no ancestor had one, the climb would reach the view root and the cast would
        // throw.
        while (!article.hasOnClickListeners()) {
            article = (View) article.getParent();
        }
        Tap.on(article);
        Intent opened = shadowOf(special).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened page carries the article's own id 1010 and its own script URL, not the
        // special item's 1009 passed in above.
        assertEquals(1010, opened.getIntExtra("news_id", 0));
        assertEquals("https://static.example/news/1010.js", opened.getStringExtra("column_url"));
    }
}
