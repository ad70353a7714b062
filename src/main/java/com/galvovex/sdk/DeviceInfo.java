/*
 * Lazily creates one shared DeviceInfo that holds the Android ID, read once from the system
 * settings.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息：上传事件时以 dev 参数标识设备
 */
public class DeviceInfo {

	private static DeviceInfo instance;

	/**
	 * 设备标识（Android ID）
	 */
	public final String deviceId;

	private DeviceInfo(Context ctx) {
		deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; later calls ignore ctx
	 * and return that first instance.
	 */
	public static synchronized DeviceInfo getInstance(Context ctx) {
		if (instance == null) {
			instance = new DeviceInfo(ctx.getApplicationContext());
		}
		return instance;
	}
}
