/*
 * A sticker toolbar that holds the sticker list and the add, done, play/pause and previous
 * buttons. Button taps and row events are passed on to VideoStickerViewListener. When a row's
 * range changes, this view first writes the new range into the StickerModel and the adapter, then
 * tells the host. The host fills the list through setStickers, addSticker, removeSticker and
 * clearStickers. As a VideoControllerListener, it only switches the play/pause icon when playback
 * events arrive.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videostickerview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoControllerListener
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoDurationChangeEvent
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.AbstractStickerToolbarBinding

class VideoStickerView : RelativeLayout, VideoControllerListener {

    /**
     * Property initializers run before the init block, so the binding and the adapter already
     * exist when the init block wires them together.
     */
    private val binding = inflateBinding<AbstractStickerToolbarBinding>(R.layout.view_video_sticker)

    private val adapter = StickerAdapter()

    interface VideoStickerViewListener {

        fun onStickerAddClick()
        fun onStickerDoneClick()

        fun onPlayPauseClick()

        fun onStickerSelected(stickerModel: StickerModel)
        fun onStickerUpdated(stickerModel: StickerModel)

        fun onPreviousClick()
    }

    /**
     * While this is null, all taps and row events end inside this view.
     */
    var videoStickerViewListener: VideoStickerViewListener? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        binding.recyclerView.adapter = adapter
        adapter.setListener(object : StickerAdapter.StickerItemListener {
            override fun onStickerSelected(stickerModel: StickerModel, position: Int) {
                // Selecting a row scrolls to it, moves the highlight and then tells the host, in
                // that order.
                binding.recyclerView.smoothScrollToPosition(position)
                adapter.setSelectedPosition(position)
                videoStickerViewListener?.onStickerSelected(stickerModel)
            }

            override fun onStickerRangeChanged(stickerModel: StickerModel, start: Int, end: Int, position: Int) {
                // The range is written into the model object itself, so the host receives the
                // same, already updated, instance.
                stickerModel.updateRange(start, end)
                adapter.updateSticker(stickerModel, position)
                videoStickerViewListener?.onStickerUpdated(stickerModel)
            }
        })

        background = ColorDrawable(ContextCompat.getColor(context, R.color.colorGrayBackground))

        binding.stickerAddButton.setOnClickListener {
            videoStickerViewListener?.onStickerAddClick()
        }

        binding.stickerDoneButton.setOnClickListener {
            videoStickerViewListener?.onStickerDoneClick()
        }

        binding.playPauseButton.setOnClickListener {
            videoStickerViewListener?.onPlayPauseClick()
        }

        binding.previousButton.setOnClickListener {
            videoStickerViewListener?.onPreviousClick()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is capped at the maximum sticker layout size
        val localHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            resources.getDimension(
                R.dimen.size_sticker_layout_max
            ).toInt(),
            View.MeasureSpec.AT_MOST
        )

        super.onMeasure(widthMeasureSpec, localHeightMeasureSpec)
    }

    override fun onPlaybackEnded() {
        // Both the ended and the paused states show the play icon, and onPlayed switches it back
        // to pause.
        binding.playPauseButton.setImageResource(R.drawable.ic_round_play_arrow_24px)
    }

    /**
     * State and timeline events do nothing here.
     */
    override fun onStateChanged(videoDurationChangeEvent: VideoDurationChangeEvent) {}

    override fun onTimelineUpdated(videoDurationChangeEvent: VideoDurationChangeEvent) {}

    override fun onPaused() {
        binding.playPauseButton.setImageResource(R.drawable.ic_round_play_arrow_24px)
    }

    override fun onPlayed() {
        binding.playPauseButton.setImageResource(R.drawable.ic_round_pause_24px)
    }

    /**
     * This is the only call that passes the timeline duration down to the rows.
     */
    fun setStickers(timelineDuration: Long, stickerList: List<StickerModel>) {
        adapter.setStickers(timelineDuration, stickerList)
    }

    fun addSticker(stickerModel: StickerModel) {
        adapter.addSticker(stickerModel)
    }

    fun removeSticker(stickerModel: StickerModel) {
        adapter.removeSticker(stickerModel)
    }

    fun clearStickers() {
        adapter.clearStickers()
    }
}
