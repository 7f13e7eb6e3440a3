/*
 * A RecyclerView adapter that keeps its own ordered list of timeline item states, binds each one
 * to a square thumbnail row, and reorders that list when a row is dragged. The three listeners
 * must be set before any rows are created, because each view holder receives the listener values
 * at creation time. A plain click goes to the item-selected callback. A long press goes to
 * TimelineItemListener.onItemClick. A touch-down on an already selected row asks that listener to
 * start a drag. moveItem then shifts the list, notifies RecyclerView and reports the move.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.EditTimelineItemBinding
import java.util.Collections

class EditTimelineAdapter : RecyclerView.Adapter<EditTimelineAdapter.TimelineItemViewHolder>() {

    private var onItemSelectedListener: ((EditTimelineItemViewState, Int) -> Unit)? = null
    private var onItemMovedListener: ((Int, Int) -> Unit)? = null
    private var viewHolderListener: TimelineItemListener? = null

    /**
     * Owned by the adapter; setItems copies the references from the list it is given, so later
     * structural changes to the caller's list do not reach this one.
     */
    private val timelineItemList = mutableListOf<EditTimelineItemViewState>()

    fun setOnItemSelectedListener(listener: ((EditTimelineItemViewState, Int) -> Unit)?) {
        onItemSelectedListener = listener
    }

    fun setOnItemMovedListener(listener: ((Int, Int) -> Unit)?) {
        onItemMovedListener = listener
    }

    fun setViewHolderListener(listener: TimelineItemListener?) {
        viewHolderListener = listener
    }

    /**
     * index must lie between 0 and the current size, or add throws IndexOutOfBoundsException.
     */
    fun addItem(index: Int, editTimelineItemViewState: EditTimelineItemViewState) {
        timelineItemList.add(index, editTimelineItemViewState)
        notifyItemInserted(index)
    }

    fun setItems(timelineItemList: List<EditTimelineItemViewState>) {
        this.timelineItemList.clear()
        this.timelineItemList.addAll(timelineItemList)
        // Every visible row is rebound, so changes to each item's size and selection are redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineItemViewHolder {
        // The listeners are read here once per holder, so setting them later does not affect rows
        // that already exist.
        return TimelineItemViewHolder.create(parent, onItemSelectedListener, viewHolderListener)
    }

    override fun onBindViewHolder(holder: TimelineItemViewHolder, position: Int) {
        holder.bind(timelineItemList[position])
    }

    override fun getItemCount(): Int {
        return timelineItemList.size
    }

    /**
     * Bubbles the item through adjacent swaps. For example, from 1 to 3 swaps (1,2) and then
     * (2,3), so the item lands at 3 and the old items 2 and 3 each move up one place. Returning
     * true tells ItemTouchHelper that the move was accepted.
     */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(timelineItemList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(timelineItemList, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)

        onItemMovedListener?.invoke(fromPosition, toPosition)

        return true
    }

    class TimelineItemViewHolder(
        val binding: EditTimelineItemBinding,
        private val onClick: ((EditTimelineItemViewState, Int) -> Unit)?,
        listener: TimelineItemListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onItemClicked(it) }
            binding.root.setOnTouchListener { v, event -> onItemTouch(listener, v, event) }
            binding.root.setOnLongClickListener { onItemLongClick(listener, it) }
        }

        private fun onItemClicked(view: View) {
            onClick?.invoke(binding.item!!, adapterPosition)
        }

        private fun onItemTouch(
            listener: TimelineItemListener?,
            view: View,
            motionEvent: MotionEvent
        ): Boolean {
            // Returning false leaves the event unconsumed, so the row's click and long-click
            // listeners still fire.
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (binding.item!!.selected) {
                    listener?.onStartDrag(this)
                }
            }
            return false
        }

        private fun onItemLongClick(listener: TimelineItemListener?, view: View): Boolean {
            listener?.onItemClick(this, adapterPosition)
            // Consumes the long press so that no click follows it.
            return true
        }

        fun bind(editTimelineItemViewState: EditTimelineItemViewState) {
            val layoutParams = binding.thumbnailImage.layoutParams
            // The width value is used for both sides, which keeps the thumbnail square at the
            // selected or unselected size.
            layoutParams.width = editTimelineItemViewState.getWidth(binding.root.context)
            layoutParams.height = editTimelineItemViewState.getWidth(binding.root.context)
            binding.thumbnailImage.layoutParams = layoutParams

            binding.root.requestLayout()

            binding.item = editTimelineItemViewState

            // Applies the new item now rather than on the next frame, so a recycled row does not
            // briefly show the previous item.
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onClick: ((EditTimelineItemViewState, Int) -> Unit)?,
                listener: TimelineItemListener?
            ): TimelineItemViewHolder {
                // Inflated without attaching; RecyclerView adds the row to its parent itself.
                val binding = parent.inflateBinding<EditTimelineItemBinding>(
                    R.layout.item_frame_edit_timeline,
                    false
                )
                return TimelineItemViewHolder(binding, onClick, listener)
            }
        }
    }
}
