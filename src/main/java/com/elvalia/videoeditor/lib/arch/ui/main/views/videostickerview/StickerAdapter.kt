/*
 * Shows a list of sticker rows, each drawn through data binding from a StickerItemViewState that
 * holds the sticker, the timeline duration and whether that row is the selected one. Row taps and
 * range-seek-bar moves go back out through StickerItemListener together with the row's adapter
 * position. The owner then calls setSelectedPosition and updateSticker to bring the adapter in
 * line. The selected index lives in the companion object rather than in each adapter, so every
 * StickerAdapter reads and writes the same value.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videostickerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel
import com.elvalia.videoeditor.lib.binding.VideoStickerItemBinding
import com.elvalia.videoeditor.lib.util.RangeSeekBar

class StickerAdapter : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

    interface StickerItemListener {
        fun onStickerSelected(stickerModel: StickerModel, position: Int)
        fun onStickerRangeChanged(stickerModel: StickerModel, start: Int, end: Int, position: Int)
    }

    private var listener: StickerItemListener? = null
    /**
     * Only setStickers changes this, so rows bound before that call, or added later through
     * addSticker alone, get a duration of 0.
     */
    private var timelineDuration: Long = 0
    private val stickers: ArrayList<StickerModel> = arrayListOf()

    companion object {
        // Shared by all adapter instances
        private var selectedPosition: Int = 0
    }

    fun setListener(listener: StickerItemListener?) {
        this.listener = listener
    }

    fun addSticker(sticker: StickerModel) {
        stickers.add(sticker)
        // The new sticker is appended, so its index is size - 1, and only that one row is inserted
        // and bound.
        notifyItemInserted(stickers.size - 1)
    }

    fun removeSticker(sticker: StickerModel) {
        // ArrayList.remove drops the first element equal to the argument. If there is none, the
        // list stays the same but the whole list is still refreshed.
        stickers.remove(sticker)
        notifyDataSetChanged()
    }

    fun clearStickers() {
        stickers.clear()
        notifyDataSetChanged()
    }

    fun setStickers(timelineDuration: Long, stickerList: List<StickerModel>) {
        this.timelineDuration = timelineDuration
        stickers.clear()
        stickers.addAll(stickerList)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        // The old row is redrawn to clear its highlight before the index changes. For example,
        // with 2 selected, setSelectedPosition(5) rebinds rows 2 and 5. Passing the current index
        // notifies the same row twice.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(position)
    }

    fun updateSticker(stickerModel: StickerModel, position: Int) {
        // This sends no change notification, so the row keeps its bound view state until it is
        // next rebound. An index outside the list throws IndexOutOfBoundsException.
        stickers[position] = stickerModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        // Each holder captures the listener that is set when it is created. A later setListener
        // call does not reach holders that already exist.
        return StickerViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val stickerModel = stickers[position]
        holder.bind(stickerModel, timelineDuration)
    }

    override fun getItemCount() = stickers.size

    class StickerViewHolder(private val binding: VideoStickerItemBinding, private val listener: StickerItemListener?): RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup, listener: StickerItemListener?): StickerViewHolder {
                val binding = DataBindingUtil.inflate<VideoStickerItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_video_sticker,
                    parent,
                    false
                )
                return StickerViewHolder(binding, listener)
            }
        }

        init {
            // These handlers are set once per holder. They read binding.item when the event fires,
            // so they always act on the sticker the row currently shows.
            binding.root.setOnClickListener { onItemClick(it) }
            binding.seekBar.setOnRangeSeekBarChangeListener { bar, minValue, maxValue, isFromUser -> onSeekBarChanged(bar, minValue, maxValue, isFromUser) }
        }

        private fun onItemClick(view: View) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder has no place
            // in the adapter, and that value is passed on unchanged.
            listener?.onStickerSelected(binding.item!!.getStickerModel(), adapterPosition)
        }

        private fun onSeekBarChanged(bar: RangeSeekBar, minValue: Number, maxValue: Number, isFromUser: Boolean) {
            // Moving the range of an unselected sticker selects it first
            if (adapterPosition != selectedPosition) {
                listener?.onStickerSelected(binding.item!!.getStickerModel(), adapterPosition)
            }
            // The seek bar's Number values are truncated with toInt before they are reported.
            listener?.onStickerRangeChanged(binding.item!!.getStickerModel(), minValue.toInt(), maxValue.toInt(), adapterPosition)
        }

        fun bind(stickerModel: StickerModel, timelineDuration: Long) {
            // The row counts as selected when its adapter position equals the shared
            // selectedPosition.
            binding.item = StickerItemViewState(timelineDuration, stickerModel, adapterPosition == selectedPosition)
            stickerModel.stickerView?.let {
                // When the bitmap is null or recycled, the image view is left as it was, keeping
                // whatever a previous bind put there.
                if (it.bitmap != null && !it.bitmap.isRecycled) {
                    binding.iconImage.setImageBitmap(it.bitmap)
                }
            }
            // Applies the new binding right away so the row is correct before layout, rather than
            // on the next frame.
            binding.executePendingBindings()
        }
    }
}
