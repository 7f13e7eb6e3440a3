/*
 * Fills a horizontal strip with thumbnails of a video, loaded through FramesLoader into one
 * VideoFramesLayout. Setting a new video clears the strip and waits for layout. It then spreads
 * the video's total duration across as many frame slots as fit in the screen width minus this
 * view's horizontal margins.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util.getScreenWidth
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util.doOnLaidOut
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.FramesLoader
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model.FramesRequest
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.ui.view.VideoFramesLayout

class VideoCropFramesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Thumbnail size: the height comes from a dimension resource and the width is 4:3 to it.
     */
    private val frameHeight = resources.getDimension(R.dimen.size_height_range_view)
    private val frameWidth = (frameHeight * 4) / 3
    private var videoPath: String? = null

    init {
        orientation = HORIZONTAL
    }

    fun setVideoDataSource(videoDataSource: VideoDataSource) {
        // The path is recorded only after layout has run, so a second call with the same path
        // before then still rebuilds the strip.
        if (videoPath == videoDataSource.videoPath) {
            return
        }

        removeAllViews()
        doOnLaidOut {
            videoPath = videoDataSource.videoPath
            // Requires margin-aware layout params; any other kind makes this cast throw.
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            val totalMargin = layoutParams.leftMargin + layoutParams.rightMargin
            val width = getScreenWidth().toFloat() - totalMargin
            addFrames(
                videoPath = videoDataSource.videoPath,
                duration = videoDataSource.videoTotalDuration,
                width = width
            )
        }
    }

    private fun addFrames(videoPath: String, duration: Long, width: Float) {
        // Slot count and time per thumbnail: a 1000 px strip with a 100 px frame_width gives 10
        // slots, and a duration of 30000 gives 3000 per thumbnail.
        val time = width / resources.getDimensionPixelSize(R.dimen.frame_width)
        val frameDuration = duration / time
        val videoFramesLayout = VideoFramesLayout(context)
        videoFramesLayout.setFrameSize(frameWidth, frameHeight)
        addView(videoFramesLayout)
        val request = FramesRequest.VideoFramesRequest(
            videoPath,
            frameWidth.toInt(),
            frameHeight.toInt(),
            frameDuration.toLong()
        )
        FramesLoader.create(request).load(videoFramesLayout)
    }
}
