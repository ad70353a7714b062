/*
 * Colours the status bar with a darkened shade of a given colour, and the drawer variant gives
 * DrawerLayout the same shade so both match. Before Lollipop the window is left untouched, but the
 * drawer colour is still set.
 */
package com.galvovex.jingjiribao.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.WindowManager;

/**
 * 状态栏着色。alpha 是压在颜色上的黑色的浓度：0 为原色，255 为纯黑。
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be cleared and system bar backgrounds enabled, otherwise
            // setStatusBarColor shows no effect.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(darken(color, alpha));
        }
    }

    /**
     * 带抽屉的页面：状态栏和抽屉画的状态栏底色一起设
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
        drawerLayout.setStatusBarBackgroundColor(darken(color, alpha));
    }

    private static int darken(int color, int alpha) {
        // Example: colour (200,100,50) with alpha 51 gives keep 0.8 and result (160,80,40); the
        // +0.5 rounds, and Color.rgb makes the result opaque whatever the input's alpha.
        float keep = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * keep + 0.5f), (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }
}
