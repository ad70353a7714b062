/*
 * Taps three seeded items on the home screen's first news list: a live item in the banner, an
 * image set and an ordinary article. For each, it reads the intent that was started and checks the
 * target screen and its extras. A fixed screen size keeps the layout that the taps search the same
 * on every run.
 */
package com.galvovex.jingjiribao.common;

import android.app.Application;
import android.content.Intent;

import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.home.ui.HomeStart;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.jingjiribao.newsdetail.ImageViewActivity;
import com.galvovex.jingjiribao.newsdetail.LivingListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening an article from a list: NewsNavigator picks the detail screen by articleType and hands
 * it the article's id, column and counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OpenArticleTest {
    /**
     * Intents are read from the application's shadow, which records activities started from any
     * context, including the fragment's.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachKindOfArticleOpensItsDetailScreen() throws Exception {
        HomeActivity home = HomeStart.open("0", "-1");
        // The list at position 0 is the one holding the three titles tapped below.
        NewsColumnListFragment list = HomeStart.newsList(home, 0);

        // The live coverage in the banner.
        HomeStart.tap(list.getView(), "直播：新闻发布会");
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingListItemDetailActivity.class.getName(), live.getComponent().getClassName());
        // A live item passes its id inside a serialised SeeLiving, not as an int extra.
        assertEquals("1003", ((SeeLiving) live.getSerializableExtra("seeLiving")).fileId);

        HomeStart.tap(list.getView(), "图集：春耕时节田野忙");
        Intent images = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1002, images.getIntExtra("news_id", 0));
        assertEquals(101, images.getIntExtra("column_id", 0));

        HomeStart.tap(list.getView(), "经济日报：一季度国民经济开局良好");
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1001, article.getIntExtra("news_id", 0));
        // An ordinary article also gets its content URL and counts. The 1 checked here is the
        // praise count of the seeded item.
        assertEquals("https://static.example/news/1001.js", article.getStringExtra("column_url"));
        assertEquals(1, article.getIntExtra("countPraise", 0));
    }
}
