/*
 * Debounces clicks with one static timestamp shared by all callers.
 */
package com.galvovex.jingjiribao.digital.util;

import com.galvovex.jingjiribao.util.Logger;

/**
 * @ClassName: FastClickUtil
 * @Description: 防快速点击
 */
public class FastClickUtil {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        Logger.info("ViewUtil: ", "time: " + time + " timeD: " + timeD + " lastClickTime: " + lastClickTime);
        // A click less than 500 ms after the last accepted one counts as fast and leaves
        // lastClickTime unchanged, so clicks at 1000, 1300 and 1600 ms accept 1000 and 1600.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
