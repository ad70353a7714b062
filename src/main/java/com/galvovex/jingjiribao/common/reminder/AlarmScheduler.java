/*
 * Schedules and cancels exact wall-clock alarms that deliver a ReminderBean to AlarmReceiver. Each
 * reminder's alarm is a broadcast PendingIntent identified by its fileID as the request code, so
 * scheduling, checking and cancelling the same reminder must use the same fileID.
 */
package com.galvovex.jingjiribao.common.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmScheduler {

    /**
     * Schedule the alarm of reminder.
     * @param context
     * @param reminder
     */
    public static void schedule(Context context, ReminderBean reminder) {

        // An alarm of zero or less means no time is set, and nothing is scheduled.
        if (reminder.getAlarm() > 0)
            scheduleAt(context, reminder, reminder.getAlarm());

    }

    public static void scheduleAt(Context context, ReminderBean reminder, long date) {

        // Use the scheduled date of reminder to create a new PendingIntent.
        Intent intentAlarm = new Intent(context, AlarmReceiver.class);
        intentAlarm.putExtra("intent_alarm", reminder);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this fileID, so the new one
        // carries the current reminder extra.
        PendingIntent sender = PendingIntent.getBroadcast(context,
                reminder.getFileID(), intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT);

        // Schedule the alarm!
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set may deliver late, so setExact is used to fire at the given time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, date, sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, date, sender);
        }

    }

    public static boolean isAlarmSet(Context context, int reminderId) {
        boolean isSet;

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so the result only
        // tells whether one with this request code is still alive; extras are not compared.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminderId, alarmIntent, PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent == null) {
            isSet = false;
        } else {
            isSet = true;
        }

        return isSet;
    }

    /**
     * Cancel the scheduled alarm of reminder.
     */
    public static void cancel(Context context,ReminderBean reminder) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentAlarm = new Intent(context, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context,
                reminder.getFileID(), intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancel the old intent and task.
        am.cancel(sender);
        sender.cancel();

    }

}
