/*
 * Polls a condition and runs the main looper every 20 ms so that posted callbacks get their turn.
 * It stops once the condition holds or the 10-second deadline passes.
 */
package com.galvovex.jingjiribao.core.network.request;

import org.robolectric.shadows.ShadowLooper;

/**
 * Waits for an answer of the local server: Retrofit hands its callbacks to the main looper, which
 * the test runs until the condition holds (10 s at most).
 */
public class ServerWait {
    public interface Condition {
        boolean holds();
    }

    public static void until(Condition condition) throws InterruptedException {
        // The deadline uses wall-clock time, so the Thread.sleep between polls counts toward it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The looper runs once more after the loop, and a timeout returns without an error. The
        // caller's own assertion is what reports a missing answer.
        ShadowLooper.idleMainLooper();
    }
}
