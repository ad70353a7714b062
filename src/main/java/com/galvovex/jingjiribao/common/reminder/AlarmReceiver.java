/*
 * Receives reminder alarms and the boot broadcast. On boot it starts AlarmRestoreOnRebootService
 * to reschedule the stored reminders. Otherwise it reads the ReminderBean that AlarmScheduler put
 * under the intent_alarm extra, posts a notification that opens a live detail screen, and cancels
 * that reminder's alarm. The reminder's fileID serves as the PendingIntent request code and as the
 * notification id, and it matches the request code AlarmScheduler uses.
 */
package com.galvovex.jingjiribao.common.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.newsdetail.LivingListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;

public class AlarmReceiver extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {
        // After a reboot the alarms are gone: the stored reminders are scheduled again.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, AlarmRestoreOnRebootService.class));
            return;
        }
        try {
            // Receive the reminder for display.
            Bundle bundle = intent.getExtras();
            // A missing extras bundle throws here and lands in the catch below, which only logs
            // the error.
            ReminderBean reminder = (ReminderBean) bundle
                    .getSerializable("intent_alarm");

            // Cancelling uses the same fileID request code as scheduling, so this reminder's
            // PendingIntent is dropped and isAlarmSet then reports false.
            if (reminder != null) {
                // Display the reminder as Notification.
                 showNotification(context, reminder);
                // After the alarm notification has been posted, cancel the
                // scheduled alarm.
                AlarmScheduler.cancel(context, reminder);
            }

        } catch (Exception e) {
            Log.e("AlarmReceiver",
                    "Error on receiving reminder", e);
        }
    }

    private void showNotification(Context context, ReminderBean reminder) {
        NotificationManager mNotificationManager = (NotificationManager)
        context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent mIntent=null;
        // The string resource picks the target screen: a value of 0, compared ignoring case, opens
        // the picture detail activity, and any other value opens the video one.
        if ("0".equalsIgnoreCase(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo))){
             mIntent = new Intent(context, LivingPicListItemDetailActivity.class);

        }else{
             mIntent = new Intent(context, LivingListItemDetailActivity.class);
        }
        // The detail activity receives the reminder as a SeeLiving under the seeLiving key, with
        // the numeric ids turned into strings; for example, fileID 42 becomes "42".
        SeeLiving ItemContent=new SeeLiving();
        ItemContent.fileId=""+reminder.getFileID();
        ItemContent.linkID=""+reminder.getLinkID();
        ItemContent.title=reminder.getTitle();
        Bundle bundle=new Bundle();
        bundle.putSerializable("seeLiving",ItemContent);
        mIntent.putExtras(bundle);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using fileID as the request code keeps one PendingIntent per reminder, so two reminders
        // do not share each other's extras.
        PendingIntent pi = PendingIntent.getActivity(context, reminder.getFileID(),
                mIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifi))
                .setContentTitle(context.getString(R.string.live_alarm_start))
                  .setContentText(reminder.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));

        } else {
            builder.setSmallIcon(R.drawable.ic_notifi);
        }

        builder.setTicker(context.getResources().getString(R.string.app_name));
        // The timestamp shown is the scheduled alarm time, not the moment the notification is
        // posted.
        builder.setWhen(reminder.getAlarm());
        // 设置自动清除通知栏
        builder.setAutoCancel(true);
        builder.setContentIntent(pi);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(context.getResources().getString(R.string.app_name));
        style.bigText(reminder.getTitle());
        builder.setStyle(style);
        style.setBuilder(builder);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setVibrate(new long[0]);
        }
        builder.setDefaults((Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
        Notification notice = builder.build();
        // Posting with fileID as the id replaces any notification already shown for the same
        // reminder.
        mNotificationManager.notify(reminder.getFileID(),notice);
    }
}
