/*
 * Presents the text-overlay toolbar: a list of text items plus add, done, play/pause and previous
 * buttons, all forwarded to VideoTextViewListener. A row tap scrolls to the row, moves the adapter
 * selection and then reports the model. A range drag writes the new span into the TextModel itself
 * before the adapter and the listener hear of it. As a VideoControllerListener it only swaps the
 * play/pause icon on play, pause and playback end. The host fills the list through setTextItems,
 * addText, removeText and clearTexts.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videolabelview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoControllerListener
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoDurationChangeEvent
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.AbstractTextToolbarBinding

class VideoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), VideoControllerListener {

    var videoTextViewListener: VideoTextViewListener? = null

    private val binding: AbstractTextToolbarBinding = inflateBinding(R.layout.view_video_text)

    /**
     * Declared after binding, so the recycler view exists when apply attaches the adapter;
     * property initializers run in order.
     */
    private val textItemAdapter = TextItemAdapter().apply {
        binding.recyclerView.adapter = this
    }

    init {
        background = ColorDrawable(ContextCompat.getColor(context, R.color.colorGrayBackground))
        // Assigned in init, before any rows exist, so every view holder receives this listener.
        textItemAdapter.listener = object : TextItemAdapter.TextItemListener {
            override fun onItemClick(textModel: TextModel, position: Int) {
                binding.recyclerView.smoothScrollToPosition(position)
                textItemAdapter.setSelectedPosition(position)
                videoTextViewListener?.onItemSelected(textModel)
            }

            override fun onRangeChanged(textModel: TextModel, start: Int, end: Int, position: Int) {
                // updateRange changes the TextModel instance itself, so the same object passed to
                // the listener already carries the new start and end.
                textModel.updateRange(start, end)
                textItemAdapter.updateItem(textModel, position)
                videoTextViewListener?.onItemRangeChanged(textModel)
            }
        }
        binding.addTextButton.setOnClickListener {
            videoTextViewListener?.onAddClicked()
        }
        binding.doneButton.setOnClickListener {
            videoTextViewListener?.onDoneClicked()
        }
        binding.playPauseButton.setOnClickListener {
            videoTextViewListener?.onPlayPauseClicked()
        }
        binding.previousButton.setOnClickListener {
            videoTextViewListener?.onPreviousClicked()
        }
    }

    /**
     * Replaces the parent's height spec with an AT_MOST cap from size_text_layout_max, so the
     * toolbar is measured within that dimension whatever height the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
            resources.getDimension(R.dimen.size_text_layout_max).toInt(), MeasureSpec.AT_MOST
        ))
    }

    override fun onStateChanged(videoDurationChangeEvent: VideoDurationChangeEvent) {
    }

    override fun onTimelineUpdated(videoDurationChangeEvent: VideoDurationChangeEvent) {
    }

    /**
     * Playback end and pause both restore the play icon.
     */
    override fun onPlaybackEnded() {
        binding.playPauseButton.setImageResource(R.drawable.ic_round_play_arrow_24px)
    }

    override fun onPaused() {
        binding.playPauseButton.setImageResource(R.drawable.ic_round_play_arrow_24px)
    }

    override fun onPlayed() {
        binding.playPauseButton.setImageResource(R.drawable.ic_round_pause_24px)
    }

    /**
     * Also sets the timeline duration that every row uses until the next call.
     */
    fun setTextItems(timelineDuration: Long, textList: List<TextModel>) {
        textItemAdapter.setItems(timelineDuration, textList)
    }

    fun addText(textModel: TextModel) {
        textItemAdapter.addItem(textModel)
    }

    fun removeText(textModel: TextModel) {
        textItemAdapter.removeItem(textModel)
    }

    fun clearTexts() {
        textItemAdapter.clearItems()
    }

    interface VideoTextViewListener {
        fun onAddClicked()
        fun onDoneClicked()
        fun onPlayPauseClicked()
        fun onPreviousClicked()
        fun onItemSelected(textModel: TextModel)
        fun onItemRangeChanged(textModel: TextModel)
    }
}
