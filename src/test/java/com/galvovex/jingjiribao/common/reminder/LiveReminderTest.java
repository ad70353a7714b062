/*
 * Drives the live-detail screen as a list would open it, then follows a reminder through its life
 * with Robolectric shadows. That life covers the alarm manager, the reminders table, the
 * notification manager and the started services. Both tests share the remindButton setup. Every
 * reminder uses fileId 1013, which is also the notification id and the alarm's key. Each test ends
 * with no reminder left set.
 */
package com.galvovex.jingjiribao.common.reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.newsdetail.LivingListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.Tap;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;
import com.galvovex.jingjiribao.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Remind me" on a live that has not started (LivingListItemDetailActivity.setAlarmTime,
 * AlarmScheduler, ReminderDbHelper, AlarmReceiver): the alarm two minutes before the start, the
 * stored reminder, a second tap cancelling both, the notification that opens the live, and the
 * reminder scheduled again after a reboot (AlarmRestoreOnRebootService, which AlarmReceiver starts).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveReminderTest {

    /** The "remind me" button of a live to come, as a list opens the live. */
    private static TextView remindButton() throws Exception {
        // A bare Activity plays the list. Its next started intent is what the detail screen gets
        // built from.
        Activity list = Robolectric.setupActivity(Activity.class);
        HashMap<String, String> item = new HashMap<>();
        item.put("fileID", "1013");
        item.put("linkID", "1013");
        item.put("title", "直播预告：一季度经济形势解读");
        // The start time lies far in the future, so the live counts as not started and the button
        // offers a reminder.
        item.put("直播开始时间", "2099-06-01 10:00");
        NewsNavigator.openLivingDetail(list, item);
        LivingListItemDetailActivity screen = Robolectric.buildActivity(LivingListItemDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView remind = screen.findViewById(R.id.btn_startAlert);
        // The button shows only once the server's answer for the live has been handled on the main
        // looper.
        ServerWait.until(remind::isShown);
        return remind;
    }

    @Test
    public void aReminderRingsTwoMinutesBeforeTheStartAndItsNotificationOpensTheLive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TextView remind = remindButton();
        assertEquals(app.getString(R.string.live_start_alert), remind.getText().toString());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Parsed with the same pattern and default time zone as the screen, so the two millisecond
        // values can be compared exactly.
        long start = DateUtils.parseDate("2099-06-01 10:00", "yyyy-MM-dd HH:mm").getTime();
        Tap.on(remind);
        assertEquals(app.getString(R.string.live_started_alert), remind.getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger is 2 × 60 × 1000 = 120000 ms before the start, for example a start at T
        // gives an alarm at T − 120000.
        assertEquals(start - 2 * 60 * 1000, alarm.triggerAtTime);
        // The clause is passed as SQL text. Exactly one row for fileId 1013 shows the tap stored
        // the reminder as well as setting the alarm.
        assertEquals(1, ReminderDbHelper.getInstance().queryReminders(" WHERE fileId = 1013").size());

        // A second tap on the same button undoes both the alarm and the stored row, and the label
        // flips back.
        Tap.on(remind);
        assertEquals(app.getString(R.string.live_start_alert), remind.getText().toString());
        assertFalse(AlarmScheduler.isAlarmSet(app, 1013));
        assertEquals(0, ReminderDbHelper.getInstance().queryReminders(" WHERE fileId = 1013").size());

        // Set again so that there is an alarm whose intent can be delivered by hand below.
        Tap.on(remind);
        alarm = alarms.getNextScheduledAlarm();
        // the time comes: the system hands the alarm's intent to AlarmReceiver
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, ring);
        // The notification is posted under the fileId, 1013, so it can be fetched by that id.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1013);
        assertEquals(app.getString(R.string.live_alarm_start), shadowOf(notice).getContentTitle().toString());
        assertEquals("直播预告：一季度经济形势解读", shadowOf(notice).getContentText().toString());
        // Once it has rung, the reminder no longer counts as set.
        assertFalse(AlarmScheduler.isAlarmSet(app, 1013));
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(LivingListItemDetailActivity.class.getName(), open.getComponent().getClassName());
        // The live is handed over as a serializable SeeLiving under "seeLiving", with both ids
        // kept as strings.
        SeeLiving live = (SeeLiving) open.getSerializableExtra("seeLiving");
        assertEquals("1013", live.fileId);
        assertEquals("1013", live.linkID);
    }

    @Test
    public void aReminderIsScheduledAgainAfterAReboot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TextView remind = remindButton();
        Tap.on(remind);
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(manager).getNextScheduledAlarm();
        // the reboot clears the alarms; the stored reminder stays
        manager.cancel(alarm.operation);
        assertNull(shadowOf(manager).getNextScheduledAlarm());

        // The main looper is idled so the broadcast reaches AlarmReceiver, which starts the
        // restore service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent restore = shadowOf(app).getNextStartedService();
        assertEquals(AlarmRestoreOnRebootService.class.getName(), restore.getComponent().getClassName());
        // Robolectric only records a started service, so the test creates it and delivers one
        // start command itself (flags 0, startId 1).
        Robolectric.buildService(AlarmRestoreOnRebootService.class, restore).create().startCommand(0, 1);
        Intent ring = shadowOf(shadowOf(manager).getNextScheduledAlarm().operation).getSavedIntent();
        // The restored alarm carries the stored ReminderBean under "intent_alarm", and its fileID
        // is still 1013.
        assertEquals(1013, ((ReminderBean) ring.getSerializableExtra("intent_alarm")).getFileID());
        // taken back: the reminders' database outlives the test
        Tap.on(remind);
    }
}
