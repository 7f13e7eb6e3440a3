/*
 * Starts and stops SaveBackgroundService, handing it the FFmpeg configuration inside the start
 * intent under the "KEY_CONFIG" extra.
 */
package com.elvalia.videoeditor.lib.arch.service

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig

object SaveServiceController {

    /**
     * Start save service
     *
     * @param context [Context].
     * @param fFmpegConfig [FFmpegConfig] for save.
     */
    @JvmStatic
    fun startSaveService(context: Context, fFmpegConfig: FFmpegConfig) {
        val intent = Intent(context, SaveBackgroundService::class.java)
        // The service reads the configuration from this extra, so the key has to match on both
        // sides.
        intent.putExtra("KEY_CONFIG", fFmpegConfig)
        // From Android O on, startForegroundService is used, and the started service must then
        // call startForeground within a few seconds or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent)
        } else {
            context.startService(intent)
        }
    }

    /**
     * Stop service
     *
     * @param context [Context].
     */
    @JvmStatic
    fun stopSaveService(context: Context) {
        // Stopping only needs an intent naming the same component; no extras are needed.
        val intent = Intent(context, SaveBackgroundService::class.java)
        context.stopService(intent)
    }
}
