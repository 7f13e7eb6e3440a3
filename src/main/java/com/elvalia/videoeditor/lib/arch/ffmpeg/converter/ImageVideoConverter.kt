package com.elvalia.videoeditor.lib.arch.ffmpeg.converter

import android.content.Context
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegExecutor
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegResult
import com.elvalia.videoeditor.lib.util.MediaFileUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Turns a photo into a short video clip (IMAGE_DURATION_SECONDS long, even-sized for H.264) in the
 * app's files, so that it can be edited like a video; emits the clip's path.
 */
class ImageVideoConverter(private val context: Context, private val imagePath: String) {

    fun convert(): Observable<String> {
        val output = File(MediaFileUtils.getInternalFilesDir(context), "image${System.currentTimeMillis()}.mp4")
        val command = arrayOf(
            "-loop", "1", "-i", imagePath, "-t", IMAGE_DURATION_SECONDS, "-r", "30",
            "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:v", "libx264", "-pix_fmt", "yuv420p",
            output.absolutePath
        )
        return FFmpegExecutor().execute(command)
            .subscribeOn(Schedulers.io())
            .filter { it is FFmpegResult.Success || it is FFmpegResult.Error || it is FFmpegResult.Cancelled }
            .map { result ->
                if (result !is FFmpegResult.Success) {
                    throw IllegalStateException("Can not convert image to video: ${result.commandScript}")
                }
                output.absolutePath
            }
    }

    companion object {
        const val IMAGE_DURATION_SECONDS = "5"
    }
}
