/*
 * An empty Service that is handed to the push SDK. START_STICKY asks the system to recreate it
 * after it is killed, and onBind returns null, so clients cannot bind to it.
 */
package com.galvovex.jingjiribao.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务：SplashActivity、SettingActivity 通过 PushManager.initialize(context, GeTuiPushService.class)
 * 交给推送 SDK 的常驻服务，消息本身由 GeTuiIntentService 接收。
 */
public class GeTuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
