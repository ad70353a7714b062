package com.zxinsight;

import android.app.Application;

/**
 * Stand-in for MagicWindow's Session (deep-link marketing analytics, not served): sessions are
 * neither tracked nor reported.
 */
public class Session {
    public static void setAutoSession(Application application) {
    }

    public static void onKillProcess() {
    }
}
