/*
 * Turns a broadcast into a user notification: the type extra selects title and message resources,
 * and tapping opens SelectVideoActivity with the same type and any bundle passed back. Unknown
 * types produce nothing.
 */
package com.elvalia.videoeditor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.elvalia.videoeditor.R;
import com.elvalia.videoeditor.SelectVideoActivity;

import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing type defaults to 931, which uses the 24/48 text.
        int notificatioType = intent.getIntExtra("N_TYPE", 931);
        String title = "";
        String message = "";

        Bundle bundle = intent.getBundleExtra("notification_bundle_key");
        // Fixed at -1 and used only in the log line below.
        Long wId = -1L;

        Log.e(TAG, "notification type : " + notificatioType + " w_id " + wId);

        Resources resources = context.getResources();

        // Types other than 931, 932 and 933 leave both strings empty, so the check below skips
        // showing anything.
        switch (notificatioType) {
            case 933:
                title = resources.getString(R.string.notification_title_5_days);
                message = resources.getString(R.string.notification_message_5_days);
                break;
            case 931:
            case 932:
                title = resources.getString(R.string.notification_title_24_48);

                String[] messages = resources.getStringArray(R.array.notification_message_24_48_directors);

                // The string array must be non-empty, since nextInt(0) throws.
                String randomMessage = messages[new Random().nextInt(messages.length)];
                // The randomly chosen entry is formatted into the message template as its
                // argument.
                message = resources.getString(R.string.notification_message_24_48, randomMessage);
                break;
        }

        if (!title.isEmpty() && !message.isEmpty()) {
            showNotification(context, notificatioType, message, title, bundle);
        }
    }

    private void showNotification(Context context, int notificatioType, String message, String title,
                                  Bundle bundle) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            return;
        }

        Intent intent = new Intent(context, SelectVideoActivity.class);
        intent.putExtra("N_TYPE", notificatioType);
        if (bundle != null) {
            intent.putExtra("notification_bundle_key", bundle);
        }
        // CLEAR_TOP brings an existing SelectVideoActivity to the front instead of stacking
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The type is the request code, so each type keeps its own PendingIntent, and
        // UPDATE_CURRENT replaces the extras of an earlier one with the same type.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificatioType, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, "my_channel_id")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri);

        // From Android O a channel must exist before notify; the channel takes its name from the
        // current title, and repeated calls with the same id add no new channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_id", title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The notification id is the type, so a newer notification of one type replaces the
        // earlier one still shown.
        notificationManager.notify(notificatioType, builder.build());
    }
}
