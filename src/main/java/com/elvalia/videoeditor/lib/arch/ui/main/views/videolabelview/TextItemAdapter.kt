/*
 * Feeds a RecyclerView with one row per TextModel, binding each row to a TextItemViewState built
 * from the model, the shared timeline duration and whether its position is the selected one. Row
 * taps and range-bar drags go straight from each view holder to TextItemListener. The listener
 * then decides the selection by calling setSelectedPosition, which rebinds the old and new rows.
 * The selected index lives in the companion object, so it is shared by every adapter instance and
 * read by view holders while binding.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videolabelview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel
import com.elvalia.videoeditor.lib.binding.LabelBaseBinding

class TextItemAdapter : RecyclerView.Adapter<TextItemAdapter.TextItemViewHolder>() {

    interface TextItemListener {
        fun onItemClick(textModel: TextModel, position: Int)
        fun onRangeChanged(textModel: TextModel, start: Int, end: Int, position: Int)
    }

    var listener: TextItemListener? = null

    /**
     * Timeline length passed to every row; only setItems changes it, so items added later reuse
     * the last value.
     */
    private var duration: Long = 0L

    private val items = ArrayList<TextModel>()

    companion object {
        // Shared across all instances; removeItem shifts it so it keeps pointing at the same row.
        var selectedPosition = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
        bindItemViewHolder(holder, position)
    }

    override fun getItemCount(): Int = items.size

    fun addItem(text: TextModel) {
        items.add(text)
        notifyItemInserted(items.size - 1)
    }

    fun removeItem(text: TextModel) {
        val indexOfText = items.indexOf(text)
        // Removing a row above the selection shifts the selection up: with 3 selected, removing
        // index 1 makes the selection 2, which still marks the same model.
        if (indexOfText in 0 until selectedPosition) selectedPosition--
        items.remove(text)
        notifyItemRemoved(indexOfText)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setItems(timelineDuration: Long, textList: List<TextModel>) {
        duration = timelineDuration
        items.clear()
        items.addAll(textList)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        // Notifying the old position before reassigning lets that row rebind without its
        // highlight.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
    }

    fun updateItem(textModel: TextModel, position: Int) {
        // Replaces the stored model without a notify call, so the row is not rebound here.
        items[position] = textModel
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        // Holders keep the listener they are created with, so a listener assigned later reaches
        // only holders created after that.
        return TextItemViewHolder.create(parent, listener)
    }

    fun bindItemViewHolder(holder: TextItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, duration)
    }

    class TextItemViewHolder(
        private val binding: LabelBaseBinding,
        private val listener: TextItemListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                listener?.onItemClick(binding.label!!.textModel, adapterPosition)
            }
            binding.rangeSeekBar.setOnRangeSeekBarChangeListener { _, start, end, isLeftThumb ->
                // Dragging the range of an unselected item selects it first
                if (adapterPosition != selectedPosition) {
                    listener?.onItemClick(binding.label!!.textModel, adapterPosition)
                }
                listener?.onRangeChanged(binding.label!!.textModel, start.toInt(), end.toInt(), adapterPosition)
            }
        }

        fun bind(item: TextModel, duration: Long) {
            binding.label = TextItemViewState(
                duration,
                item,
                adapterPosition == selectedPosition
            )
        }

        companion object {
            fun create(parent: ViewGroup, listener: TextItemListener?): TextItemViewHolder {
                val binding: LabelBaseBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_video_text,
                    parent,
                    false
                )
                return TextItemViewHolder(binding, listener)
            }
        }
    }
}
