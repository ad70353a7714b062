/*
 * Both checks read the active network from ConnectivityManager and give false when there is none.
 * isWifiConnected tests only the network type.
 */
package com.galvovex.jingjiribao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static boolean isNetworkAvailable(Context context) {		
		NetworkInfo info = getActiveNetworkInfo2(context);
		return (info!=null && info.isAvailable());
	}
	
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo2(context);
		return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
	}
	
	private static NetworkInfo getActiveNetworkInfo2(Context context) {
		ConnectivityManager conn= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);	
		return conn.getActiveNetworkInfo();		
	}
	

}
