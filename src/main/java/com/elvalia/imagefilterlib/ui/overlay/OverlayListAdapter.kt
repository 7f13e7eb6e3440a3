/*
 * Shows a list of overlay view states in a RecyclerView, where each entry is either a
 * FilterOverlayItemViewState drawn with the item_overlay_list layout or an
 * OverlayItemSelectionState drawn with item_overlay_list_none. Callers register click callbacks,
 * then push a new list through updateItems together with an event that decides how much of the
 * list is redrawn. getItemViewType picks the holder kind from the runtime class of each state,
 * onCreateViewHolder builds the matching holder with the callbacks set at that moment, and
 * onBindViewHolder hands it its state. Clicks report the state bound to the holder rather than
 * reading the adapter's list.
 */
package com.elvalia.imagefilterlib.ui.overlay

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.binding.OverlayBinding
import com.elvalia.imagefilterlib.binding.OverlayImageBinding
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent
import com.elvalia.imagefilterlib.ui.overlay.state.FilterOverlayItemViewState
import com.elvalia.imagefilterlib.ui.overlay.state.OverlayItemSelectionState
import com.elvalia.imagefilterlib.ui.overlay.state.OverlayItemViewState
import com.elvalia.imagefilterlib.util.extensions.inflate

class OverlayListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the
         * two must stay in step.
         */
        private const val VIEW_TYPE_NONE = 0
        private const val VIEW_TYPE_OVERLAY = 1
    }

    /**
     * Callbacks are read only when a holder is created, so a listener set after holders exist
     * reaches only holders created later.
     */
    private var itemClickListener: ((FilterOverlayItemViewState) -> Unit)? = null

    private var selectedItemClickListener: ((FilterOverlayItemViewState) -> Unit)? = null

    private var noneClickListener: ((item: OverlayItemSelectionState) -> Unit)? = null

    /**
     * Backing list, replaced wholesale by updateItems; the indices carried by update events point
     * into it.
     */
    private val items = ArrayList<OverlayItemViewState>()

    fun setItemClickListener(itemClickListener: ((item: FilterOverlayItemViewState) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    fun setSelectedItemClickListener(selectedItemClickListener: ((item: FilterOverlayItemViewState) -> Unit)?) {
        this.selectedItemClickListener = selectedItemClickListener
    }

    fun setNoneClickListener(noneClickListener: ((item: OverlayItemSelectionState) -> Unit)?) {
        this.noneClickListener = noneClickListener
    }

    fun updateItems(
        overlayItemList: List<OverlayItemViewState>,
        overlayListUpdateEvent: OverlayListUpdateEvent = OverlayListUpdateEvent.InitialUpdate
    ) {
        // The contents are always swapped before notifying, so every rebind triggered below reads
        // the new states.
        items.clear()
        items.addAll(overlayItemList)

        when (overlayListUpdateEvent) {
            OverlayListUpdateEvent.InitialUpdate -> {
                // Redraws every row; this is the default when updateItems is called without an
                // event.
                notifyDataSetChanged()
            }

            is OverlayListUpdateEvent.SelectionChanged -> {
                // Only the rows at the old and new selected indices are rebound, e.g. moving
                // selection from 2 to 5 refreshes rows 2 and 5 and leaves the rest as drawn.
                notifyItemChanged(overlayListUpdateEvent.oldSelectedItemIndex)
                notifyItemChanged(overlayListUpdateEvent.newSelectedItemIndex)
            }

            is OverlayListUpdateEvent.ItemSelected -> {
                notifyItemChanged(overlayListUpdateEvent.selectedItemIndex)
            }

            is OverlayListUpdateEvent.ItemUpdated -> {
                notifyItemChanged(overlayListUpdateEvent.updatedItemIndex)
            }

            is OverlayListUpdateEvent.ItemUserUpdated -> {
                notifyItemChanged(overlayListUpdateEvent.updatedItemIndex)
            }

            is OverlayListUpdateEvent.ItemRefreshed -> {
                notifyItemChanged(overlayListUpdateEvent.updatedItemIndex)
            }
            else -> {}
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An entry of any other class throws here, so the list may hold only these two kinds of
        // state.
        return when (items[position]) {
            is FilterOverlayItemViewState -> VIEW_TYPE_OVERLAY
            is OverlayItemSelectionState -> VIEW_TYPE_NONE
            else -> throw IllegalStateException("Can not handle this type in overlay list")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NONE -> OverlayNoneViewHolder.create(parent, noneClickListener)
            VIEW_TYPE_OVERLAY -> OverlayItemViewHolder.create(
                parent,
                itemClickListener,
                selectedItemClickListener
            )

            else -> throw IllegalStateException("Can not handle this type in overlay list")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OverlayItemViewHolder -> {
                // The cast holds because getItemViewType chose this holder kind from the class of
                // the state at the same position.
                holder.bind(items[position] as FilterOverlayItemViewState)
            }
            is OverlayNoneViewHolder -> {
                holder.bind(items[position] as OverlayItemSelectionState)
            }
        }
    }

    class OverlayItemViewHolder(
        private val binding: OverlayBinding,
        private val clickListener: ((FilterOverlayItemViewState) -> Unit)?,
        private val selectedItemClickListener: ((FilterOverlayItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(
                parent: ViewGroup,
                clickListener: ((FilterOverlayItemViewState) -> Unit)?,
                selectedItemClickListener: ((FilterOverlayItemViewState) -> Unit)?
            ): OverlayItemViewHolder {
                val binding = parent.inflate<OverlayBinding>(R.layout.item_overlay_list)
                return OverlayItemViewHolder(
                    binding,
                    clickListener = clickListener,
                    selectedItemClickListener = selectedItemClickListener
                )
            }
        }

        init {
            // Registered once per holder; the handler reads whatever state was bound last, so a
            // recycled holder reports the row it currently shows.
            binding.root.setOnClickListener(this::onClick)
        }

        fun bind(overlayItemViewState: FilterOverlayItemViewState) {
            binding.viewState = overlayItemViewState
            // Applies the new view state to the views at once instead of on the next frame, so the
            // row shows its data as soon as it is bound.
            binding.executePendingBindings()
        }

        // A click on an already selected item goes to the select listener, otherwise to the click listener.
        private fun onClick(view: View) {
            // viewState is set in bind, which the RecyclerView calls before the row can be shown
            // and clicked.
            val overlayItemViewState = binding.viewState!!
            if (overlayItemViewState.isSelected) {
                selectedItemClickListener?.invoke(overlayItemViewState)
            } else {
                clickListener?.invoke(overlayItemViewState)
            }
        }
    }

    private class OverlayNoneViewHolder(
        private val binding: OverlayImageBinding,
        private val clickListener: ((OverlayItemSelectionState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(
                parent: ViewGroup,
                clickListener: ((OverlayItemSelectionState) -> Unit)?
            ): OverlayNoneViewHolder {
                val binding = parent.inflate<OverlayImageBinding>(R.layout.item_overlay_list_none)
                return OverlayNoneViewHolder(binding, clickListener = clickListener)
            }
        }

        init {
            binding.root.setOnClickListener(this::onClick)
        }

        fun bind(viewState: OverlayItemSelectionState) {
            binding.viewState = viewState
            binding.executePendingBindings()
        }

        private fun onClick(view: View) {
            // Passes back the state last bound to this row; with no listener set the click does
            // nothing.
            clickListener?.invoke(binding.viewState!!)
        }
    }
}
