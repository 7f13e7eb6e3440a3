/*
 * Builds and posts the download notifications on one channel, which the constructor creates before
 * anything is posted. Progress notifications are keyed by the download's downloadTime truncated to
 * Int, so each download has its own entry that repeated progress calls update in place and
 * cancelNotification removes. Completion and generic messages share one fixed id and replace each
 * other. Each progress notification carries a cancel action that sends the serialized request to
 * FileDownloaderService.
 */
package com.elvalia.videodownloaderlib.util.notification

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
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.download.DownloadRequest
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.service.FileDownloaderService

class NotificationHelper(private val context: Context) {

    companion object {
        const val VIDEO_SAVE_NOTIFICATION_ID = 512
        const val VIDEO_DOWNLOADED_NOTIFICATION_ID = 943
    }

    /**
     * On API 26 and later the channel must exist before any notify call, or the notification is
     * not shown.
     */
    init {
        createNotificationChannel()
    }

    fun showProgressNotification(downloadRequest: DownloadRequest, progress: Float, requestJson: String): Notification {

        val cancelProgressIntent = Intent(context, FileDownloaderService::class.java)
        cancelProgressIntent.action = "action_cancel_progress"
        cancelProgressIntent.putExtra("KEY_DOWNLOAD_REQUEST", requestJson)

        // Intents that differ only in extras match, so the request code is the download's
        // notification id; each download keeps its own PendingIntent, and FLAG_UPDATE_CURRENT
        // replaces its extras with this requestJson.
        val cancelProgressPendingIntent = PendingIntent.getService(context, downloadRequest.videoInfo.downloadTime.toInt(), cancelProgressIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val contentView = RemoteViews(context.packageName, R.layout.video_download_notification_layout)
        // The bar's maximum is 100, so progress is treated as a percentage; toInt truncates, e.g.
        // 42.7 shows as 42 on the bar and in the title.
        contentView.setProgressBar(R.id.progressBar, 100, progress.toInt(), false)
        // The title is the pattern string, then " : ", the video name and " %" with the whole
        // percent, e.g. "<pattern> : clip %42".
        contentView.setTextViewText(R.id.title, context.getString(R.string.video_download_progress_pattern) + " : " + downloadRequest.videoInfo.name + " %" + progress.toInt())

        // Ongoing stops the user from swiping away a running download; on API 26+ the channel's
        // low importance applies, while PRIORITY_DEFAULT only affects older versions.
        val notification = NotificationCompat.Builder(context, "CHANNEL_ID_SAVE_VIDEO_SERVICE")
            .setSmallIcon(R.drawable.ic_logo)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(contentView)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true)
            .addAction(R.drawable.ic_clear, context.getString(R.string.cancel_title), cancelProgressPendingIntent)
            .build()

        // toInt keeps only the low 32 bits of downloadTime, e.g. 4294967297 becomes 1;
        // cancelNotification uses the same conversion, so it reaches this entry.
        with(NotificationManagerCompat.from(context)) { notify(downloadRequest.videoInfo.downloadTime.toInt(), notification) }

        return notification
    }

    fun showDownloadedNotification(videoName: String): Notification {
        val notification = NotificationCompat.Builder(context, "CHANNEL_ID_SAVE_VIDEO_SERVICE")
            .setSmallIcon(R.drawable.ic_logo)
            .setContentTitle(context.getString(R.string.video_downloaded_notification_title_pattern) + " : " + videoName)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

        // Fixed id, so a new completion notice replaces the previous one instead of stacking;
        // auto-cancel removes it when tapped.
        with(NotificationManagerCompat.from(context)) { notify(VIDEO_DOWNLOADED_NOTIFICATION_ID, notification) }

        return notification
    }

    fun showNotification(title: String, content: String) {
        val notification = NotificationCompat.Builder(context, "CHANNEL_ID_SAVE_VIDEO_SERVICE")
            .setSmallIcon(R.drawable.ic_logo)
            .setContentTitle(title)
            .setContentText(content)
            .setOngoing(false)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

        // Uses the completion id, so this message and a completion notice replace each other.
        with(NotificationManagerCompat.from(context)) { notify(VIDEO_DOWNLOADED_NOTIFICATION_ID, notification) }
    }

    fun cancelNotification(videoInfo: VideoInfo) {
        with(NotificationManagerCompat.from(context)) { cancel(videoInfo.downloadTime.toInt()) }
    }

    fun cancelAllNotifications() {
        // Clears every notification this app has posted, progress and completion alike; nothing
        // happens if the service is unavailable.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.cancelAll()
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Video Downloading"
            val descriptionText = "This notification shows while your video is downloading."
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel("CHANNEL_ID_SAVE_VIDEO_SERVICE", name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel with an existing id does not duplicate it, so running this on
            // every construction does no harm.
            notificationManager.createNotificationChannel(channel)
        }
    }

}
