/*
 * Receives push SDK callbacks and turns each pass-through message into a system notification.
 * onReceiveMessageData parses the payload as JSON, takes the title from "ti" and the id from "id",
 * and builds a notification unless the id is still -1. Tapping it starts ReceiveGeTuiData with the
 * raw payload in its extras. The other callbacks only log or do nothing. isQuietHour, together
 * with a cached user setting, decides whether the notification may sound and vibrate.
 */
package com.galvovex.jingjiribao.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {
	/**
	 * Set to true once a non-empty payload arrives, then passed on in the tap intent's extras as
	 * isFromGeTui.
	 */
	private boolean fromGeTui = false;
    public GeTuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.verbose("GeTuiIntentService", "GeTuiIntentService--pid-->"+pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        if (payload != null) {
            String data = new String(payload);
        	Logger.verbose("GeTuiIntentService", "有消息推送===" + data);
            Log.d("GexinSdkDemo", "Got Payload:" + data);
            
            if (!StringUtils.isEmpty(data)) {
            	String shortTitle = null;
            	int id = -1;
            	
            	fromGeTui = true;
            	
            	try {  
                    JSONObject jsonObject = new JSONObject(data);
                    shortTitle = jsonObject.optString("ti");
                    // optInt returns 0 when "id" is absent, so id stays -1 only when parsing
                    // throws; a payload without an id still produces a notification with id 0.
                    id = jsonObject.optInt("id");
                    
                    
                } catch (JSONException e) {  
                    e.printStackTrace();
                } 
            	// optString yields "" for a missing key and a failed parse leaves null; in both
            	// cases the app name is used as the text.
            	if(shortTitle == null || shortTitle.trim().equals("")) {
					shortTitle = context.getResources().getString(R.string.app_name);
				}
				
            	if(id != -1) {
					// The push id doubles as the notification id and the PendingIntent request
					// code, so a later push with the same id replaces the earlier notification.
					int notificationID = id;
					
					NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					Bundle bundle = new Bundle();
					
					bundle.putBoolean("isFromGeTui", fromGeTui);
					bundle.putInt("id", id);
					bundle.putString("ti", shortTitle);
					
					//传入个推透传的原始数据
					bundle.putString("getuiData", data);
					
					Intent i = new Intent(context, ReceiveGeTuiData.class);
					i.putExtras(bundle);
					i.addFlags(i.FLAG_ACTIVITY_NEW_TASK);
					// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request
					// code, so the tap carries this message's extras.
					PendingIntent pi = PendingIntent.getService(context, notificationID, i, PendingIntent.FLAG_CANCEL_CURRENT);
					
					@SuppressWarnings("deprecation")
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
												.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifi))
												.setContentTitle(context.getResources().getString(R.string.app_name))
												.setContentText(shortTitle);
					// 设置Notification图标
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
						// From Lollipop on, a separate small icon plus an accent color is used;
						// earlier versions reuse the large-icon drawable.
						builder.setSmallIcon(R.drawable.ic_notification);
						builder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
					}else{
						builder.setSmallIcon(R.drawable.ic_notifi);
					}
					builder.setTicker(context.getResources().getString(R.string.app_name));
					builder.setWhen(System.currentTimeMillis());
					builder.setAutoCancel(true);
					builder.setContentIntent(pi);
					NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
					notiStyle.setBigContentTitle(context.getResources().getString(R.string.app_name));
					notiStyle.bigText(shortTitle);
					builder.setStyle(notiStyle);
					notiStyle.setBuilder(builder);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
						builder.setPriority(Notification.PRIORITY_MAX);
						builder.setVibrate(new long[0]);
					}
					// Quiet mode is on only when this cached value is the string "true"; any other
					// value, including null, leaves full alerts.
					String isPush = CacheManager.getInstance(ReaderApplication.getInstace()).getAsString("quitepush_cache_");
					// During quiet hours with quiet mode on, only the light defaults apply;
					// otherwise sound, vibration and light are all enabled.
					if (isQuietHour() && "true".equals(isPush)){
						builder.setDefaults(Notification.DEFAULT_LIGHTS);
					}else{
						builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
					}
					nm.notify(notificationID, builder.build());
            	}
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.info("GeTuiIntentService", "GeTuiIntentService-onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.debug("GeTuiIntentService", "GeTuiIntentService-onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * Uses the device's local time. It returns true from 00:00 through 06:00 inclusive and false
     * from 06:01 onward; any parsing exception also yields false.
     */
    public static boolean isQuietHour() {
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
            Date now1 = new Date();
            String currentHour = format1.format(now1);
            System.out.println("当前时间为："+currentHour);
            int currentHours = Integer.parseInt(currentHour.substring(0, 2));
            int currentMin = Integer.parseInt(currentHour.substring(3, 5));
            if (currentHours >= 0 && currentHours <=6){ //在0点到6点之间
                if (currentHours >= 0 && currentHours < 6){
                    return true;
                }else{
                    // At this point the hour is 6, so only the hour-6 branches can match, and they
                    // do so only at minute 0: 06:00 is quiet and 06:01 is not.
                    if (currentHours == 0 && currentMin >= 0 && currentMin<=0){
                        return true;
                    }else if (currentHours == 0 && currentMin == 0){
                        return true;
                    }else if (currentHours >= 0 && currentHours == 6 && currentMin<=0){
                        return true;
                    }else if (currentHours >= 0 && currentHours == 6 && currentMin == 0){
                        return true;
                    }else{
                        return false;
                    }
                }
            }else{
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }
}
