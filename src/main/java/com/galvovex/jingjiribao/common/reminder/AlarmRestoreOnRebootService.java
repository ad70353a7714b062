package com.galvovex.jingjiribao.common.reminder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galvovex.jingjiribao.util.Logger;

import java.util.List;

/**
 * Used to restore all backed up reminders on device reboot.
 */
public class AlarmRestoreOnRebootService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.verbose("AlarmRestoreOnRebootService",
                "System rebooted: service refreshing reminders");
        ReminderDbHelper dbHelper = ReminderDbHelper.getInstance();

        // Get all reminders
        List<ReminderBean> reminds = dbHelper.getAllReminders();
        
        // Iterate over the reminders, and install a scheduled alarm for each.
        for (ReminderBean reminder: reminds) {
            AlarmScheduler.schedule(getApplicationContext(), reminder);
        }

        // Not restarted if killed, since rescheduling is only needed once per boot.
        return START_NOT_STICKY;
    }

}
