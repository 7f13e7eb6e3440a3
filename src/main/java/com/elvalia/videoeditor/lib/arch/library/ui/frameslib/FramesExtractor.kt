/*
 * Runs on the caller's thread. It opens the video once, picks timestamps by request type and
 * scales each decoded frame to the requested size.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.frameslib

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model.Frame
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model.FramesRequest

/**
 * Extracts a request's frames with MediaMetadataRetriever; frames the video doesn't give are left
 * out.
 */
internal object FramesExtractor {

    fun extract(request: FramesRequest): List<Frame> {
        val retriever = MediaMetadataRetriever()
        val frames = ArrayList<Frame>()
        try {
            retriever.setDataSource(request.videoPath)
            // A thumbnail uses time 0. A strip uses ceil(duration / step) slots: 10500 ms with a
            // 1000 ms step gives 11 frames, at 0 through 10000, and an unknown duration still
            // gives one frame at 0.
            val times = when (request) {
                is FramesRequest.VideoFrames -> listOf(0L)
                is FramesRequest.VideoFramesRequest -> {
                    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                    // A zero or negative step is raised to 1 ms so the division below stays
                    // defined.
                    val step = request.frameDurationMs.coerceAtLeast(1L)
                    (0 until Math.max(1L, (duration + step - 1) / step)).map { it * step }
                }
            }
            for (time in times) {
                // The retriever takes microseconds, hence the factor of 1000. CLOSEST_SYNC returns
                // the nearest key frame, so nearby times may show the same image.
                val bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: continue
                // Sizes are floored at 1 because createScaledBitmap rejects a width or height of
                // zero or less.
                frames.add(Frame(time, Bitmap.createScaledBitmap(bitmap, request.width.coerceAtLeast(1), request.height.coerceAtLeast(1), true)))
            }
        } catch (e: RuntimeException) {
            // no frames from this file
        } finally {
            // release is guarded on its own so a failure there can't discard the frames already
            // collected.
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
        return frames
    }
}
