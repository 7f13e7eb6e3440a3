/*
 * Checks the reminder alarms and the notifications they post. A plain Application is used, so only
 * the launcher activity and the app's broadcast receivers act. Opening the launcher must schedule
 * two alarms, while a NEW_VIDEO broadcast schedules one more only when the stored last-open time
 * is old enough. Each test fires the scheduled PendingIntents by hand and idles the main looper,
 * so the receivers run before the notification manager's shadow is read.
 */
package com.elvalia.videoeditor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvalia.videoeditor.R;
import com.elvalia.videoeditor.SelectVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void openingTheAppSetsTwoRemindersThatEachPostTheirNotification() throws Exception {
        Robolectric.setupActivity(SelectVideoActivity.class);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The order of the two alarms is not fixed, so the gap between them is taken as an
        // absolute value and the earlier one is found with min.
        long first = scheduled.get(0).getTriggerAtMs(), second = scheduled.get(1).getTriggerAtMs();
        assertEquals(TimeUnit.DAYS.toMillis(1), Math.abs(second - first));
        long fromNow = Math.min(first, second) - System.currentTimeMillis();
        // The earlier alarm must fall after 47 hours and at most 58 hours from now. For example,
        // one set 48 hours ahead gives fromNow of about 172,800,000 ms, which is inside both
        // bounds.
        assertTrue(fromNow > TimeUnit.HOURS.toMillis(47) && fromNow <= TimeUnit.HOURS.toMillis(58));

        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shadowOf(notifications).size());
        // 931 and 932 are checked both as notification ids and as the N_TYPE extra of the intent
        // each notification opens. The default of 0 makes a missing extra fail.
        for (int type : new int[]{931, 932}) {
            Notification notification = shadowOf(notifications).getNotification(type);
            assertEquals(app.getString(R.string.notification_title_24_48),
                    shadowOf(notification).getContentTitle().toString());
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(SelectVideoActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(type, open.getIntExtra("N_TYPE", 0));
        }
    }

    @Test
    public void aNewVideoAfterAWeekAwaySetsTheAbsenceReminder() throws Exception {
        // commit writes synchronously, so the last-open time from eight days ago is stored before
        // the broadcast is handled.
        app.getSharedPreferences("appInfo", Context.MODE_PRIVATE).edit()
                .putLong("lastOpen", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).commit();

        // setPackage limits the broadcast to the app's own package.
        app.sendBroadcast(new Intent("android.hardware.action.NEW_VIDEO").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The absence alarm is due almost at once, within one minute of now.
        assertTrue(scheduled.get(0).getTriggerAtMs() - System.currentTimeMillis() <= TimeUnit.MINUTES.toMillis(1));
        scheduled.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(notifications).getNotification(933);
        assertEquals(app.getString(R.string.notification_title_5_days),
                shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void aNewVideoWithinTheWeekSetsNoReminder() {
        // Six days away, against eight in the test above, must leave the alarm manager empty, so
        // the cut-off lies between the two.
        app.getSharedPreferences("appInfo", Context.MODE_PRIVATE).edit()
                .putLong("lastOpen", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6)).commit();

        app.sendBroadcast(new Intent("android.hardware.action.NEW_VIDEO").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }
}
