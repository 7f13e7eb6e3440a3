/*
 * On any broadcast, reads the stored last-open time and hands it with the intent to the alarm
 * scheduler's rescheduleIfExpired.
 */
package com.elvalia.videoeditor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.elvalia.videoeditor.alarm.AlarmScheduler;

public class NewVideoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("NewVideoReceiver", "NewVideoReceiver");

        SharedPreferences sharedPreferences = context.getSharedPreferences("appInfo", Context.MODE_PRIVATE);

        // With no stored value the current time is used, so the app looks as if it was just
        // opened.
        long lastOpenTime = sharedPreferences.getLong("lastOpen", System.currentTimeMillis());
        AlarmScheduler.getInstance().rescheduleIfExpired(context,
                lastOpenTime, intent);
    }
}
