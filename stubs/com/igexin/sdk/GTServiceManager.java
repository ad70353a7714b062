package com.igexin.sdk;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Stand-in for Getui's GTServiceManager (the Getui push SDK is not served): the app reads its
 * context field as an app-wide Context; it holds the running application.
 */
public class GTServiceManager {
    public static Context context = ActivityThread.currentApplication();
}
