/*
 * Feeds a RecyclerView from a mixed list where each FilterItemViewState row is shown by
 * FilterItemViewHolder and each SimpleFilterState row by FilterNoneViewHolder. Callers set the
 * click callbacks first and then push data through updateList. Callbacks are handed to each holder
 * when it is created, so a listener set later does not reach holders that already exist. A click
 * on a filter row goes to one of two callbacks, chosen by whether the row's bound state is
 * selected.
 */
package com.elvalia.imagefilterlib.ui.filter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.binding.FilterImageBinding
import com.elvalia.imagefilterlib.binding.ItemFilterListBinding
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.SelectableItemState
import com.elvalia.imagefilterlib.ui.filter.viewstate.SimpleFilterState
import com.elvalia.imagefilterlib.util.extensions.inflate

class FilterListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing rows for every adapter callback. updateList empties and refills this same list
     * rather than replacing the reference.
     */
    private val items = mutableListOf<SelectableItemState>()
    private var onItemClickListener: ((FilterItemViewState) -> Unit)? = null
    private var onSelectedItemClickListener: ((FilterItemViewState) -> Unit)? = null
    private var onNoneItemClickListener: ((SimpleFilterState) -> Unit)? = null

    fun setOnItemClickListener(listener: ((FilterItemViewState) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setOnSelectedItemClickListener(listener: ((FilterItemViewState) -> Unit)?) {
        onSelectedItemClickListener = listener
    }

    fun setOnNoneItemClickListener(listener: ((SimpleFilterState) -> Unit)?) {
        onNoneItemClickListener = listener
    }

    /**
     * The whole list is always replaced, but only the rows named by the event are redrawn. For
     * example, SelectionChangedEvent with old index 2 and new index 5 refreshes rows 2 and 5 only,
     * and any other row that changed keeps its stale view. The default NoneEvent redraws
     * everything.
     */
    fun updateList(filterItemList: List<SelectableItemState>, filterListUpdateEvent: FilterListUpdateEvent = FilterListUpdateEvent.NoneEvent) {
        items.clear()
        items.addAll(filterItemList)

        when {
            // NoneEvent is matched by equality, while the other events are matched by type so
            // their index fields can be read.
            filterListUpdateEvent == FilterListUpdateEvent.NoneEvent -> {
                notifyDataSetChanged()
            }
            filterListUpdateEvent is FilterListUpdateEvent.SelectionChangedEvent -> {
                notifyItemChanged(filterListUpdateEvent.oldSelectedItemIndex)
                notifyItemChanged(filterListUpdateEvent.newSelectedItemIndex)
            }
            filterListUpdateEvent is FilterListUpdateEvent.ItemSelectedEvent -> {
                notifyItemChanged(filterListUpdateEvent.selectedItemIndex)
            }
            filterListUpdateEvent is FilterListUpdateEvent.ItemUpdatedEvent -> {
                notifyItemChanged(filterListUpdateEvent.updatedItemIndex)
            }
            filterListUpdateEvent is FilterListUpdateEvent.ItemChangedEvent -> {
                notifyItemChanged(filterListUpdateEvent.updatedItemIndex)
            }
            filterListUpdateEvent is FilterListUpdateEvent.ItemInvalidatedEvent -> {
                notifyItemChanged(filterListUpdateEvent.updatedItemIndex)
            }
        }
    }

    // View types: 1 for filter items, 0 for the "none" item
    override fun getItemViewType(position: Int): Int {
        // The numbers here are the ones onCreateViewHolder switches on. Any other
        // SelectableItemState subtype fails here, before a holder is ever created.
        return when {
            items[position] is FilterItemViewState -> {
                1
            }
            items[position] is SimpleFilterState -> {
                0
            }
            else -> {
                throw IllegalStateException("Can not handle this type in filter list")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder keeps the listener values current at this moment. Because this branch is fed
        // only by getItemViewType, the else case is reached only if the two drift apart.
        return when (viewType) {
            0 -> FilterNoneViewHolder.create(parent, onNoneItemClickListener)
            1 -> FilterItemViewHolder.create(parent, onItemClickListener, onSelectedItemClickListener)
            else -> throw IllegalStateException("Can not handle this type in filter list")
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast matches the holder because RecyclerView reuses a holder only for a position
        // with the same view type.
        when (holder) {
            is FilterItemViewHolder -> {
                holder.bind(items[position] as FilterItemViewState)
            }
            is FilterNoneViewHolder -> {
                holder.bind(items[position] as SimpleFilterState)
            }
        }
    }

    class FilterItemViewHolder(
        private val binding: ItemFilterListBinding,
        private val onItemClickListener: ((FilterItemViewState) -> Unit)?,
        private val onSelectedItemClickListener: ((FilterItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {

            fun create(
                parent: ViewGroup,
                onItemClickListener: ((FilterItemViewState) -> Unit)?,
                onSelectedItemClickListener: ((FilterItemViewState) -> Unit)?
            ): FilterItemViewHolder {
                // The inflated result is cast to the generated binding. If the layout yields a
                // different binding class, this throws ClassCastException.
                return FilterItemViewHolder(
                    parent.inflate(R.layout.item_filter_list) as ItemFilterListBinding,
                    onItemClickListener,
                    onSelectedItemClickListener
                )
            }
        }

        init {
            // Set once per holder. Each click reads whatever state was bound last, so a recycled
            // holder reports its current row.
            binding.root.setOnClickListener {
                handleClick(it)
            }
        }

        private fun handleClick(view: View) {
            // This requires bind to have run first. Before that, viewState is null and the !!
            // throws.
            val isSelected = binding.viewState?.selected!!
            // An unselected row reports to onItemClickListener and a selected one to
            // onSelectedItemClickListener. A null listener makes the click do nothing.
            if (!isSelected) {
                onItemClickListener?.invoke(binding.viewState!!)
            } else {
                onSelectedItemClickListener?.invoke(binding.viewState!!)
            }
        }

        fun bind(filterItemViewState: FilterItemViewState) {
            binding.viewState = filterItemViewState
            // The bound state is applied immediately rather than on the next frame, so the row
            // shows its new content before it is laid out.
            binding.executePendingBindings()
        }
    }

    /**
     * Follows the same pattern for the "none" row, with a single callback that does not depend on
     * selection.
     */
    private class FilterNoneViewHolder(
        private val binding: FilterImageBinding,
        private val onItemClickListener: ((SimpleFilterState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {

            fun create(
                parent: ViewGroup,
                onItemClickListener: ((SimpleFilterState) -> Unit)?
            ): FilterNoneViewHolder {
                return FilterNoneViewHolder(
                    parent.inflate(R.layout.item_filter_list_none) as FilterImageBinding,
                    onItemClickListener
                )
            }
        }

        init {
            binding.root.setOnClickListener {
                handleClick(it)
            }
        }

        private fun handleClick(view: View) {
            // Like the filter row, this requires a prior bind, because viewState is null until
            // then.
            onItemClickListener?.invoke(binding.viewState!!)
        }

        fun bind(viewState: SimpleFilterState) {
            binding.viewState = viewState
            binding.executePendingBindings()
        }
    }
}
