package com.elvalia.videoeditor.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elvalia.videoeditor.service.NotificationReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A class that helps to schedule reminders for installed user.
 */
public class AlarmScheduler {

    private static final String TAG = "a";

    private static AlarmScheduler instance;

    private AlarmScheduler() {
    }

    /**
     * Created on the first call, and every caller then shares that one instance.
     */
    public static AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        return instance;
    }

    /**
     * This method schedules two reminders,
     * one for two days and one for three days.
     *
     * @param context        used to create intents;
     */
    public void scheduleReminders(final Context context) {
        // c1 is moved forward in place, so the second alarm lands 24 hours after the first. At
        // 08:30 the time shifts to 18:30, giving 931 two days later and 932 three days later, both
        // at 18:30. At 14:00 both fire at 14:00.
        Calendar c1 = Calendar.getInstance();

        // get the hour of the day, from 0-23
        int hour = 0;
        // If formatting or parsing fails, the morning shift is not applied.
        try {
            String time = new SimpleDateFormat("HH", Locale.getDefault()).format(c1.getTime());
            hour = Integer.parseInt(time);
            // before 10 o'clock, shift the alarm by 10 hours
            if (hour < 10) {
                c1.add(Calendar.HOUR, 10);
            }
        } catch (Exception e) {
        }

        c1.add(Calendar.HOUR, 24 * 2);// set 2 days later
        Log.e(TAG, " c1 " + c1.getTime());
        // Each reminder has its own request code, so the two don't replace each other. Calling
        // this again replaces both rather than adding more.
        scheduleAlarm(context, c1, 931);

        c1.add(Calendar.HOUR, 24);// set 1 days later
        Log.e(TAG, " c2 " + c1.getTime());
        scheduleAlarm(context, c1, 932);
    }

    /**
     * If more than 7 days passed since the given time,
     * sets an alarm 1 minute later carrying the intent's extras.
     *
     * @param context              used to create alarms
     * @param previousInstallTime  the time in milliseconds to compare against.
     */
    public void rescheduleIfExpired(final Context context, long previousInstallTime, Intent intent) {
        Calendar c1 = Calendar.getInstance();
        long diff = System.currentTimeMillis() - previousInstallTime;
        // hours is compared against 168. Eight days ago gives 192 and sets an
        // alarm. Exactly 7 days, or up to 7 days 59 minutes, gives 168 and sets none, as does a
        // future previousInstallTime.
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        if (hours > 24L * 7) {
            c1.add(Calendar.MINUTE, 1);
            Bundle bundle = new Bundle();
            bundle.putParcelable(Intent.EXTRA_STREAM, intent);
            setAlarmWithIntent(context, c1, 933, intent);
        }
    }

    private void scheduleAlarm(Context context, Calendar time, int requestCode) {
        setAlarmWithExtras(context, time, requestCode, null);
    }

    /**
     * Set an alarm with given parameters.
     *
     * @param context     used to create alarm intents.
     * @param time        when alarm will be invoked
     * @param requestCode used to create pending intent.
     * @param bundle      additional info passed to the pending intent.
     */
    private void setAlarmWithExtras(Context context, Calendar time, int requestCode, Bundle bundle) {
        Log.e(TAG, "alarm created at : " + time.getTime() + " for " + requestCode);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without an AlarmManager no alarm is set, and the caller is not told.
        if (alarmManager == null) {
            return;
        }

        PendingIntent pendingIntent = createPendingIntent(context, requestCode, bundle);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
    }

    /**
     * Set an alarm with given parameters.
     *
     * @param context     used to create alarm intents.
     * @param time        when alarm will be invoked
     * @param requestCode used to create pending intent.
     */
    private void setAlarmWithIntent(Context context, Calendar time, int requestCode, Intent intent) {
        Log.e(TAG, "alarm created at : " + time.getTime() + " for " + requestCode);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        PendingIntent pendingIntent = createPendingIntentFromIntent(context, requestCode, intent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
    }

    /**
     * Creates a pending intent for given parameters
     *
     * @param context     used to call activity to be launched.
     * @param requestCode used to create pending intent.
     * @param bundle      additional info passed to the pending intent.
     * @return a configured pending intent.
     */
    private PendingIntent createPendingIntent(Context context, int requestCode, Bundle bundle) {
        Intent intent1 = new Intent(context, NotificationReceiver.class);
        if (bundle != null) {
            intent1.putExtras(bundle);
        }
        intent1.putExtra("N_TYPE", requestCode);
        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent for this request code but swaps in
        // the new extras.
        return PendingIntent.getBroadcast(
                context, requestCode,
                intent1,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Creates a pending intent for given parameters
     *
     * @param context     used to call activity to be launched.
     * @param requestCode used to create pending intent.
     * @param intent      additional info passed to the pending intent.
     * @return a configured pending intent.
     */
    private PendingIntent createPendingIntentFromIntent(Context context, int requestCode, Intent intent) {
        Intent intent1 = new Intent(context, NotificationReceiver.class);
        // Only the given intent's extras carry over, and the broadcast always targets
        // NotificationReceiver, with the request code as its N_TYPE.
        if (intent != null && intent.getExtras() != null) {
            intent1.putExtras(intent.getExtras());
        }
        intent1.putExtra("N_TYPE", requestCode);
        return PendingIntent.getBroadcast(
                context, requestCode,
                intent1,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
