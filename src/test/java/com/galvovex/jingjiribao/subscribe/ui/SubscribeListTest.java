/*
 * Opens Home with its cached column list removed, switches to the 订阅 tab, finds SubListFragment
 * under tag 9 and waits for the recommendation grid's adapter. The first grid cell is then tapped
 * twice, and the explore label flips between its done text and its explore text, so it tracks
 * whether anything is picked. With no login, tapping the label only shows a toast asking the
 * reader to log in.
 */
package com.galvovex.jingjiribao.subscribe.ui;

import android.view.View;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.home.ui.HomeStart;
import com.galvovex.jingjiribao.home.ui.Screens;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/**
 * The subscription tab (column style 订阅) to a reader who has not logged in: the columns it
 * recommends (subscribe/getRecSubColumns, at most 20), picked and unpicked with a tap; exploring
 * more asks for a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SubscribeListTest {

    @Test
    public void theRecommendedColumnsArePickedByTapping() throws Exception {
        // Home with the server's columns (no columns kept from an earlier start): the subscription tab.
        WelcomeDataManager.getInstance().cache.remove("cache_allColumns_0");
        HomeActivity home = HomeStart.open("0", "-1");
        Screens.click(Screens.await(home, "订阅"));
        SubListFragment sub = (SubListFragment) home.getSupportFragmentManager().findFragmentByTag("9");
        ServerWait.until(() -> sub.mRecomGv.getAdapter() != null);
        HomeStart.layout();
        assertTrue(sub.mRecomGv.isShown());
        assertTrue(sub.mExploreTv.isShown());
        // 22 recommended columns, 20 shown.
        assertEquals(20, sub.mRecomGv.getAdapter().getCount());
        assertNotNull(HomeStart.find(sub.mRecomGv, "宏观"));

        // The click goes to the cell's inner item_sub_rec_lay, not to the grid row itself.
        View pick = sub.mRecomGv.getChildAt(0).findViewById(R.id.item_sub_rec_lay);
        pick.performClick();
        assertEquals("完成", sub.mExploreTv.getText().toString());
        pick.performClick();
        // A second tap on the same cell unpicks it and restores the explore text.
        assertEquals("+ 探索更多订阅号", sub.mExploreTv.getText().toString());

        sub.mExploreTv.performClick();
        assertEquals("请优先登录!", ShadowToast.getTextOfLatestToast());
    }
}
