/*
 * Feeds adjustment rows to a RecyclerView through data binding. The owner replaces the whole list
 * with submitAdjustItems and passes an AdjustListUpdateEvent that decides which rows get redrawn,
 * and a click on a row hands its bound AdjustItemViewState to the selection listener. That
 * listener is captured when each holder is created, so a listener set later reaches only holders
 * created afterwards.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.binding.ItemAdjustListBinding
import com.elvalia.imagefilterlib.ui.adjust.event.AdjustListUpdateEvent
import com.elvalia.imagefilterlib.util.extensions.inflate

class AdjustListAdapter : RecyclerView.Adapter<AdjustListAdapter.AdjustItemViewHolder>() {
    private val adjustItemList = mutableListOf<AdjustItemViewState>()
    private var onItemSelectedListener: ((AdjustItemViewState) -> Unit)? = null

    fun setOnItemSelectedListener(listener: ((AdjustItemViewState) -> Unit)?) {
        onItemSelectedListener = listener
    }

    override fun onBindViewHolder(holder: AdjustItemViewHolder, position: Int) {
        holder.bindViewState(adjustItemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdjustItemViewHolder {
        return AdjustItemViewHolder.create(parent, onItemSelectedListener)
    }

    /**
     * Submit list to recycler view and update items.
     */
    fun submitAdjustItems(
        adjustItemList: List<AdjustItemViewState>,
        adjustListUpdateEvent: AdjustListUpdateEvent = AdjustListUpdateEvent.Initial
    ) {
        // The list keeps the caller's item objects rather than copies, so later changes to their
        // fields show up here on the next rebind.
        this.adjustItemList.clear()
        this.adjustItemList.addAll(adjustItemList)

        // Initial redraws everything; ItemSelected rebinds the old and new selected rows, e.g.
        // moving selection from 2 to 5 rebinds rows 2 and 5; both update events rebind one row; an
        // event matching none of these branches notifies nothing even though the list was
        // replaced.
        if (adjustListUpdateEvent == AdjustListUpdateEvent.Initial) {
            notifyDataSetChanged()
        } else if (adjustListUpdateEvent is AdjustListUpdateEvent.ItemSelected) {
            notifyItemChanged(adjustListUpdateEvent.oldSelectedItemIndex)
            notifyItemChanged(adjustListUpdateEvent.newSelectedItemIndex)
        } else if (adjustListUpdateEvent is AdjustListUpdateEvent.ItemUpdated) {
            notifyItemChanged(adjustListUpdateEvent.updatedItemIndex)
        } else if (adjustListUpdateEvent is AdjustListUpdateEvent.ItemUpdatedByUser) {
            notifyItemChanged(adjustListUpdateEvent.updatedItemIndex)
        }
    }

    override fun getItemCount() = adjustItemList.size

    class AdjustItemViewHolder(
        private val binding: ItemAdjustListBinding,
        private val onItemClickListener: ((AdjustItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindViewState(adjustItem: AdjustItemViewState) {
            binding.viewState = adjustItem
            binding.executePendingBindings()
        }

        /**
         * The click handler reads the binding's current view state, so a recycled holder reports
         * whichever item it was last bound to, and bindViewState must have run before any click.
         */
        init {
            binding.root.setOnClickListener {
                onItemClickListener?.invoke(binding.viewState!!)
            }
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onItemClickListener: ((AdjustItemViewState) -> Unit)?
            ): AdjustItemViewHolder {
                return AdjustItemViewHolder(
                    parent.inflate(R.layout.item_adjust_list),
                    onItemClickListener
                )
            }
        }
    }
}
