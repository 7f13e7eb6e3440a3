/*
 * Shows a list of two kinds of rows, filter items and a single kind of "none" entry, and routes
 * row clicks back to callers. The caller passes a whole new list to updateItems, which replaces
 * the backing list and then tells RecyclerView either to redraw everything or to rebind only the
 * indexes named in the update event. The class of each item picks its view type, which picks the
 * holder class, which picks the cast used when binding. Holders keep the listener values that were
 * set when they were created, so listeners should be set before the list is first shown.
 */
package com.elvalia.imagefilterlib.ui.glitch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.binding.GlitchBinding
import com.elvalia.imagefilterlib.binding.GlitchImageBinding
import com.elvalia.imagefilterlib.ui.glitch.event.GlitchListUpdateEvent
import com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState
import com.elvalia.imagefilterlib.ui.glitch.item.GlitchItemViewState
import com.elvalia.imagefilterlib.ui.glitch.item.NoneItemViewState
import com.elvalia.imagefilterlib.util.extensions.inflate

class GlitchListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * List item view type
         */
        private const val VIEW_TYPE_NONE = 0
        /**
         * getItemViewType maps FilterItemViewState to VIEW_TYPE_GLITCH and NoneItemViewState to
         * VIEW_TYPE_NONE; onCreateViewHolder turns these codes back into holders.
         */
        private const val VIEW_TYPE_GLITCH = 1
    }

    //
    // Click listener for items
    //

    private var onItemClick: ((FilterItemViewState) -> Unit)? = null
    /**
     * Receives clicks on filter rows whose view state has isSelected set, in place of onItemClick.
     */
    private var onSelectedItemClick: ((FilterItemViewState) -> Unit)? = null
    private var onNoneClick: ((NoneItemViewState) -> Unit)? = null

    //
    // All items
    //

    private val glitchItems = ArrayList<GlitchItemViewState>()

    //
    // Set click listener
    //

    fun setOnItemClickListener(onItemClick: ((FilterItemViewState) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    fun setOnSelectedItemClickListener(onSelectedItemClick: ((FilterItemViewState) -> Unit)?) {
        this.onSelectedItemClick = onSelectedItemClick
    }

    fun setOnNoneClickListener(onNoneClick: ((NoneItemViewState) -> Unit)?) {
        this.onNoneClick = onNoneClick
    }

    //
    // Update items
    //

    fun updateItems(
        glitchItemList: List<GlitchItemViewState>,
        glitchListUpdateEvent: GlitchListUpdateEvent = GlitchListUpdateEvent.Reset
    ) {
        // The list is always replaced as a whole, so the indexes carried by the event must refer
        // to positions in the new list.
        glitchItems.clear()
        glitchItems.addAll(glitchItemList)

        // The event sets how much is redrawn: for SelectionChanged from index 2 to index 5, only
        // rows 2 and 5 rebind, while Reset rebinds every row. Any other event subtype changes the
        // data without notifying, so rows keep showing old state until they are rebound.
        when (glitchListUpdateEvent) {
            GlitchListUpdateEvent.Reset -> {
                notifyDataSetChanged()
            }

            is GlitchListUpdateEvent.SelectionChanged -> {
                // The old row rebinds too, so that its selected look is cleared.
                notifyItemChanged(glitchListUpdateEvent.oldSelectedItemIndex)
                notifyItemChanged(glitchListUpdateEvent.newSelectedItemIndex)
            }

            is GlitchListUpdateEvent.Selected -> {
                notifyItemChanged(glitchListUpdateEvent.selectedItemIndex)
            }

            is GlitchListUpdateEvent.ItemUpdated -> {
                notifyItemChanged(glitchListUpdateEvent.updatedItemIndex)
            }

            is GlitchListUpdateEvent.ItemUpdatedByUser -> {
                notifyItemChanged(glitchListUpdateEvent.updatedItemIndex)
            }

            is GlitchListUpdateEvent.ItemRefreshed -> {
                notifyItemChanged(glitchListUpdateEvent.updatedItemIndex)
            }
            else -> {}
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither a filter state nor a none state makes error() throw
        // IllegalStateException.
        return if (glitchItems[position] is FilterItemViewState) {
            VIEW_TYPE_GLITCH
        } else if (glitchItems[position] is NoneItemViewState) {
            VIEW_TYPE_NONE
        } else {
            error("Can not handle this type in glitch list")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The current listener values are copied into the new holder; later setter calls do
            // not reach holders that already exist.
            VIEW_TYPE_GLITCH -> GlitchItemViewHolder.create(
                parent,
                onItemClick,
                onSelectedItemClick
            )

            VIEW_TYPE_NONE -> GlitchNoneViewHolder.create(parent, onNoneClick)

            else -> error("Can not handle this type in glitch list")
        }
    }

    override fun getItemCount() = glitchItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Holder type and item type come from the same view type, so each cast matches the item at
        // that position.
        if (holder is GlitchItemViewHolder) {
            holder.bind(glitchItems[position] as FilterItemViewState)
        } else if (holder is GlitchNoneViewHolder) {
            holder.bind(glitchItems[position] as NoneItemViewState)
        }
    }

    /**
     * ViewHolder for the glitch list item
     */
    class GlitchItemViewHolder(
        private val binding: GlitchBinding,
        private val onItemClick: ((FilterItemViewState) -> Unit)?,
        private val onSelectedItemClick: ((FilterItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The click handler is attached once per holder and reads binding.viewState when the
            // click happens, so it always acts on whatever item was bound most recently.
            binding.root.setOnClickListener {

                // A click on an already selected item goes to the second listener
                if (binding.viewState?.isSelected!!) {
                    onSelectedItemClick?.invoke(binding.viewState!!)
                } else {
                    onItemClick?.invoke(binding.viewState!!)
                }
            }
        }

        /**
         * Bind data with item view
         */
        fun bind(item: FilterItemViewState) {
            binding.viewState = item
            // Applies the new state to the views at once instead of on the next frame, so a
            // recycled row does not briefly show the previous item.
            binding.executePendingBindings()
        }

        companion object {

            /**
             * Creates ViewHolder instance
             */
            fun create(
                parent: ViewGroup,
                onItemClick: ((FilterItemViewState) -> Unit)?,
                onSelectedItemClick: ((FilterItemViewState) -> Unit)?
            ): GlitchItemViewHolder {
                val glitchBinding: GlitchBinding = parent.inflate(
                    R.layout.item_glitch_list
                )

                return GlitchItemViewHolder(
                    glitchBinding,
                    onItemClick,
                    onSelectedItemClick
                )
            }
        }
    }

    /**
     * Holder for the none entry, which has only one click path whatever its state.
     */
    private class GlitchNoneViewHolder(
        private val binding: GlitchImageBinding,
        private val onClick: ((NoneItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Passes the currently bound none state to the listener; nothing happens when no
                // listener was set.
                onClick?.invoke(binding.viewState!!)
            }
        }

        fun bind(viewState: NoneItemViewState) {
            binding.viewState = viewState
            binding.executePendingBindings()
        }

        companion object {

            fun create(
                parent: ViewGroup,
                onClick: ((NoneItemViewState) -> Unit)?
            ): GlitchNoneViewHolder {
                val glitchImageBinding: GlitchImageBinding = parent.inflate(
                    R.layout.item_glitch_list_none
                )

                return GlitchNoneViewHolder(
                    glitchImageBinding,
                    onClick
                )
            }
        }
    }
}
