/*
 * Builds and posts the notifications for a background save: a progress notification with a custom
 * layout and a Cancel action, then a completed or an error notification. Constructing the class
 * creates the notification channel on API 26 and later, so the channel exists before any show
 * method posts to it. Each show method posts its notification and also returns the Notification
 * object to the caller. Progress uses its own id, while completed and error share a second id, so
 * the two final notifications replace each other and sit apart from the progress one.
 */
package com.elvalia.videoeditor.lib.arch.service.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.service.SaveBackgroundService
import com.elvalia.videoeditor.lib.arch.ui.save.SaveVideoActivity
import com.elvalia.videoeditor.lib.arch.util.share2.VideoShareHelper

class SaveNotifier(private val context: Context) {

    /**
     * Runs on each construction; re-creating a channel with an existing id does not reset an
     * importance the user has changed.
     */
    init {
        createNotificationChannel()
    }

    /**
     * Show progress notification
     *
     * @param progress start from 0 till 100
     */
    fun showProgressNotification(progress: Int): Notification {

        // Tapping Cancel delivers this intent, with action "action_cancel_progress", to
        // SaveBackgroundService through onStartCommand.
        val intentCancelProgress = Intent(context, SaveBackgroundService::class.java)
        intentCancelProgress.action = "action_cancel_progress"
        // The fixed request code 512 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
        // every progress update; apps targeting Android 12 or later must set a mutability flag
        // such as FLAG_IMMUTABLE.
        val pendingIntentCancelProcess = PendingIntent.getService(
            context,
            512,
            intentCancelProgress,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val openTargetActivitiyIntent = Intent(context, SaveVideoActivity::class.java)

        // The error notification builds an equal intent with the same request code 0, so both
        // resolve to the same PendingIntent.
        val openAppPendingIntent = PendingIntent.getActivity(
            context,
            0,
            openTargetActivitiyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val remoteViewProcessing =
            RemoteViews(context.packageName, R.layout.layout_notification_processing)

        // The maximum is 100 and the bar is determinate (false), so progress is expected in
        // 0..100; for example, 42 fills 42% of the bar.
        remoteViewProcessing.setProgressBar(
            R.id.progressBarProcessing,
            100,
            progress,
            false
        )

        // The percent is appended to the title, so progress 42 shows the title string followed by
        // "(%42)".
        remoteViewProcessing.setTextViewText(
            R.id.textViewProcessingTitle,
            context.getString(R.string.title_notification_processing) + "(%" + progress + ")"
        )

        // DecoratedCustomViewStyle keeps the system header and action buttons around the custom
        // layout, so the Cancel action still appears.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID_SAVE_VIDEO_SERVICE)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteViewProcessing)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(openAppPendingIntent)
            .addAction(
                R.drawable.baseline_close_black_24,
                context.getString(R.string.action_notification_cancel_progressing),
                pendingIntentCancelProcess
            )
            .build()

        // Every call uses the same id, so each update replaces the existing progress notification
        // instead of adding a new one.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID_MINE_PROGRESS, notification)

        return notification
    }

    /**
     * Show COMPLETED notification
     */
    fun showCompletedNotification(videoPath: String): Notification {

        val videoShareHelper = VideoShareHelper()
        // Tapping the notification fires the intent that VideoShareHelper builds for videoPath.
        val intentShare = videoShareHelper.createViewIntent(context, videoPath)

        val tapPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intentShare,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // AutoCancel removes the notification once tapped; unlike the progress notification it has
        // no Cancel action.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID_SAVE_VIDEO_SERVICE)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentTitle(context.getString(R.string.title_notification_completed))
            .setContentText(context.getString(R.string.subtitle_notification_completed))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // Set the intent that will fire when the user taps the notification
            .setContentIntent(tapPendingIntent)
            .build()

        // This is posted under a different id from progress, so the progress notification stays
        // visible until cancelProgressNotification is called.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID_MINE_COMPLETED, notification)

        return notification
    }

    /**
     * Show ERROR notification
     */
    fun showErrorNotification(): Notification {

        // Tapping the error notification opens SaveVideoActivity, the same target as tapping the
        // progress notification.
        val intent = Intent(context, SaveVideoActivity::class.java)
        val tapPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, CHANNEL_ID_SAVE_VIDEO_SERVICE)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentTitle(context.getString(R.string.title_notification_error))
            .setContentText(context.getString(R.string.subtitle_notification_error))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // Set the intent that will fire when the user taps the notification
            .setContentIntent(tapPendingIntent)
            .build()

        // Uses the completed id, so an error replaces a completed notification that is still
        // shown, and the other way round.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID_MINE_COMPLETED, notification)

        return notification
    }

    /**
     * Cancel progress notification
     */
    fun cancelProgressNotification() {
        // Removes only the progress id; completed and error notifications stay.
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID_MINE_PROGRESS)
    }

    /**
     * Cancel all notifications created before
     */
    fun cancelAllNotifications() {
        // The cast is nullable, so if the lookup returns null nothing is cancelled; cancelAll
        // clears every notification this app has posted, not just the save ones.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.cancelAll()
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW posts without sound, so frequent progress updates do not alert the
            // user each time.
            val importance = NotificationManager.IMPORTANCE_LOW

            // The channel name and description are shown to users in the system notification
            // settings.
            val mChannel = NotificationChannel(
                CHANNEL_ID_SAVE_VIDEO_SERVICE,
                "Video Processing",
                importance
            )

            mChannel.description = "This notification shows while your video is converting."

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    companion object {
        /**
         * Every builder in this class posts to this channel id, which must match the id used in
         * createNotificationChannel.
         */
        const val CHANNEL_ID_SAVE_VIDEO_SERVICE = "CHANNEL_ID_SAVE_VIDEO_SERVICE"
        /**
         * Separate ids let the progress notification be cancelled on its own, apart from the
         * completed and error notification.
         */
        const val NOTIFICATION_ID_MINE_PROGRESS = 942
        const val NOTIFICATION_ID_MINE_COMPLETED = 943
    }
}
