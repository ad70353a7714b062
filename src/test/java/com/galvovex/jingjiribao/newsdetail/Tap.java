/*
 * Taps a view the way a user would: it sleeps out the 500 ms click guard, forces ButterKnife's
 * static debouncing flag back on, clicks, and then drains the main looper so that posted work runs
 * before the caller checks the result.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Taps a view as a user does. FastClickUtil takes taps less than 500 ms apart (by the wall clock)
 * as one; ButterKnife's listeners take no tap until the frame after the last one, and a test that
 * ended right after a tap never drew that frame.
 */
public class Tap {
    public static void on(View view) throws Exception {
        Thread.sleep(500);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
