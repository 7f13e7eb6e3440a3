/*
 * Shows glitch items in a RecyclerView inside a FrameLayout and keeps a local copy of the current
 * items, which is pushed to GlitchListAdapter after every change. Outside state comes in through
 * setGlitchListViewState, which replaces that copy and passes the update event on. Adapter clicks
 * come back through listeners: the caller is notified first, then selectItem changes the same item
 * objects and refreshes the adapter. updateSelectedGlitchValue and the getters read the selected
 * item from the local list, so they reflect both outside states and local clicks.
 */
package com.elvalia.imagefilterlib.ui.glitch

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.binding.GlitchListBinding
import com.elvalia.imagefilterlib.ui.glitch.event.GlitchListUpdateEvent
import com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState
import com.elvalia.imagefilterlib.ui.glitch.item.GlitchItemViewState
import com.elvalia.imagefilterlib.ui.glitch.item.GlitchListViewState
import com.elvalia.imagefilterlib.util.extensions.inflateAndAttach

class GlitchListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: GlitchListBinding

    private val adapter: GlitchListAdapter = GlitchListAdapter()

    /**
     * addAll copies references, not items, so selection and progress changes made here also change
     * the item objects in the caller's last state.
     */
    private val glitchItems: MutableList<GlitchItemViewState> = mutableListOf()

    var onItemSelectedListener: ((FilterItemViewState) -> Unit)? = null
    var onItemReselectedListener: ((FilterItemViewState) -> Unit)? = null
    var onGlitchValueChanged: ((FilterItemViewState) -> Unit)? = null
    var onGlitchNoneSelected: (() -> Unit)? = null

    init {
        binding = inflateAndAttach(R.layout.view_glitch_list)
        binding.recyclerView.adapter = adapter
        // With no item animator, repeated updateItems calls redraw items without change
        // animations.
        binding.recyclerView.itemAnimator = null
        adapter.updateItems(glitchItems)

        // The listener runs before selectItem, so the callback still sees the old selection and
        // values.
        adapter.setOnItemClickListener {
            onItemSelectedListener?.invoke(it)

            selectItem(it)
        }

        adapter.setOnSelectedItemClickListener {
            // A click on the selected item is forwarded only for items whose value is not Single.
            if (!it.isSingle) {
                onItemReselectedListener?.invoke(it)
            }
        }

        // The none item also goes through selectItem, so it becomes the only selected item and
        // every filter item goes back to its default value.
        adapter.setOnNoneClickListener {
            onGlitchNoneSelected?.invoke()

            selectItem(it)
        }
    }

    fun setGlitchListViewState(glitchListViewState: GlitchListViewState) {
        // executePendingBindings applies the binding at once instead of at the next frame.
        binding.item = glitchListViewState
        binding.executePendingBindings()

        glitchItems.clear()
        glitchItems.addAll(glitchListViewState.glitchItemViewStateList)

        adapter.updateItems(
            glitchItemList = glitchListViewState.glitchItemViewStateList,
            glitchListUpdateEvent = glitchListViewState.glitchListUpdateEvent
        )

        // Only SelectionChanged scrolls. Other events leave the scroll position alone.
        if (glitchListViewState.glitchListUpdateEvent is GlitchListUpdateEvent.SelectionChanged) {
            scrollToSelectedItem()
        }
    }

    fun updateSelectedGlitchValue(progress: Float) {
        for (item in glitchItems) {

            // A selected item of another GlitchItemViewState type is skipped, and the adapter is
            // still refreshed.
            if (item.isSelected && item is FilterItemViewState) {
                item.setProgress(progress)

                onGlitchValueChanged?.invoke(item)
            }
        }

        adapter.updateItems(glitchItems)
    }

    /**
     * Returns an empty string when nothing is selected or the selected item is not a filter item.
     */
    fun getSelectedGlitchId(): String {
        val selectedFilter = glitchItems.firstOrNull { it.isSelected }

        return if (selectedFilter is FilterItemViewState) {
            selectedFilter.filterModel.filterId
        } else {
            ""
        }
    }

    fun getSelectedGlitchName(): String {
        val selectedFilter = glitchItems.firstOrNull { it.isSelected }

        return if (selectedFilter is FilterItemViewState) {
            selectedFilter.filterModel.filterName
        } else {
            ""
        }
    }

    private fun scrollToSelectedItem() {
        // The local list has the same order as the list given to the adapter, so this index is
        // also the adapter position.
        val selectedItemIndex = glitchItems.indexOfFirst { it.isSelected }

        binding.recyclerView.scrollToPosition(selectedItemIndex)
    }

    /**
     * Marks the given item as the only selected one and resets all filter items to their default values.
     */
    private fun selectItem(item: GlitchItemViewState) {
        // Every filter item is reset, including the clicked one. For example, if item A is at
        // progress 0.7 and B is clicked, A goes back to its default and B becomes selected.
        for (viewStateItem in glitchItems) {
            if (viewStateItem is FilterItemViewState) {
                viewStateItem.filterValue = viewStateItem.defaultFilterValue.copy()
            }

            viewStateItem.isSelected = viewStateItem == item
        }

        adapter.updateItems(glitchItems)
    }
}
