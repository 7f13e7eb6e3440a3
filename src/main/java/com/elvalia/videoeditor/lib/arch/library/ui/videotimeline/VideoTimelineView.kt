package com.elvalia.videoeditor.lib.arch.library.ui.videotimeline

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.FramesLoader
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model.FramesRequest
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoDurationChangeEvent

/**
 * The editor's video strip: one tile of frames per clip, as wide as the clip plays (one frame
 * width per second of real time), between half-screen paddings so that the middle of the view
 * marks the playing position. Callbacks get the strip's whole width once it changes.
 */
class VideoTimelineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ObservableHorizontalScrollView(context, attrs, defStyleAttr) {

    private val frameWidth = resources.getDimensionPixelSize(R.dimen.frame_width)
    private val frameHeight = resources.getDimensionPixelSize(R.dimen.frame_height)
    private val sidePadding = resources.displayMetrics.widthPixels / 2
    private val container = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        setPadding(sidePadding, 0, sidePadding, 0)
    }
    private val clips = ArrayList<VideoDataSource>()
    private var videoItemClickedListener: ((Int) -> Unit)? = null
    private var scrollPositionListener: ((Boolean, Long, Long) -> Unit)? = null
    private var userInterceptListener: (() -> Unit)? = null
    /** True from the user's touch until the player sets the position again. */
    private var userScrolling = false

    init {
        isHorizontalScrollBarEnabled = false
        addView(container)
        addScrollChangeListener { x, _, _, _ ->
            val position = (x / pixelsPerMs).toLong()
            scrollPositionListener?.invoke(userScrolling, position, position)
        }
    }

    /** On each scroll: whether the user moved the strip (so the player should seek), and the ms. */
    fun setOnVideoDurationChangedOnScrollListener(listener: (shouldSeek: Boolean, position: Long, second: Long) -> Unit) {
        scrollPositionListener = listener
    }

    /** Called when the user touches the strip. */
    fun setOnUserInterceptByScrollListener(listener: () -> Unit) {
        userInterceptListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            userScrolling = true
            userInterceptListener?.invoke()
        }
        return super.onInterceptTouchEvent(ev)
    }

    /** Pixels per ms of real time. */
    private val pixelsPerMs: Float
        get() = frameWidth / 1000f

    private fun realtimeDuration(source: VideoDataSource) = source.videoDuration / source.speed

    private fun createTile(index: Int, source: VideoDataSource): VideoItemFramesView {
        val width = (realtimeDuration(source) * pixelsPerMs).toInt().coerceAtLeast(1)
        return VideoItemFramesView(context).apply {
            layoutParams = LinearLayout.LayoutParams(width, frameHeight)
            setOnSelectedListener { videoItemClickedListener?.invoke(container.indexOfChild(this)) }
            FramesLoader.create(
                FramesRequest.VideoFramesRequest(source.videoPath, frameWidth, frameHeight, (1000 * source.speed).toLong())
            ).load(getFramesLayout())
        }
    }

    private fun totalWidth(): Float =
        clips.sumOf { (realtimeDuration(it) * pixelsPerMs).toInt().coerceAtLeast(1) }.toFloat() + 2 * sidePadding

    fun addVideoDataSource(index: Int, videoDataSource: VideoDataSource, onWidthChanged: (Float) -> Unit) {
        clips.add(index, videoDataSource)
        container.addView(createTile(index, videoDataSource), index)
        onWidthChanged(totalWidth())
    }

    fun updateVideoDataSource(index: Int, videoDataSource: VideoDataSource, onWidthChanged: (Float) -> Unit) {
        clips[index] = videoDataSource
        container.removeViewAt(index)
        container.addView(createTile(index, videoDataSource), index)
        onWidthChanged(totalWidth())
    }

    fun notifyVideoSpeedChanged(index: Int, videoDataSource: VideoDataSource, onWidthChanged: (Float) -> Unit) {
        updateVideoDataSource(index, videoDataSource, onWidthChanged)
    }

    fun removeVideoDataSource(index: Int, onWidthChanged: (Float) -> Unit) {
        clips.removeAt(index)
        container.removeViewAt(index)
        onWidthChanged(totalWidth())
    }

    /** Shows the range (ms of real time) in the middle of the view, from its start. */
    fun setVideoRange(startTimeMs: Int, endTimeMs: Int) {
        userScrolling = false
        scrollTo((startTimeMs * pixelsPerMs).toInt(), 0)
    }

    fun setTimelinePosition(ms: Int) {
        userScrolling = false
        scrollTo((ms * pixelsPerMs).toInt(), 0)
    }

    fun setVideoItemClickedListener(listener: (Int) -> Unit) {
        videoItemClickedListener = listener
    }

    fun onVideoDurationChanged(event: VideoDurationChangeEvent) {
        setTimelinePosition(event.currentRealtimeDuration.toInt())
    }
}
