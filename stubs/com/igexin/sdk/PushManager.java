package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Stand-in for Getui's PushManager (the Getui push SDK is not served; no push server is reached):
 * initialize and registerPushIntentService keep the app's service classes, turnOnPush/turnOffPush
 * keep the push flag, and getClientid gives an id made once per install and kept in the app's
 * preferences. sendTransmitMessage plays the push service's part: it hands a transparent message to
 * the app's registered GTIntentService subclass, as a push from the server would arrive.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        pushServiceClass = pushService;
        pushOn = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        intentServiceClass = intentService;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public void stopService(Context context) {
        pushOn = false;
        pushServiceClass = null;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        return clientId;
    }

    /**
     * Delivers a transparent message with this payload to the registered GTIntentService subclass
     * (onReceiveMessageData), when push is on and a service is registered. Returns whether it was
     * delivered.
     */
    public boolean sendTransmitMessage(Context context, String taskId, String messageId, byte[] payload) throws Exception {
        if (!pushOn || intentServiceClass == null) {
            return false;
        }
        String appId = null;
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (info.metaData != null) {
            appId = info.metaData.getString("PUSH_APPID");
        }
        GTIntentService service = intentServiceClass.newInstance();
        service.onReceiveMessageData(context, new GTTransmitMessage(appId, taskId, messageId, payload,
                context.getPackageName(), getClientid(context)));
        return true;
    }
}
