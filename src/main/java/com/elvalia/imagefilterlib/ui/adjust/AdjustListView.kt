/*
 * Hosts the adjustment RecyclerView and keeps its own list that shares item objects with the
 * adapter. setAdjustListViewState loads state from outside with its update event, a row click
 * marks exactly the clicked item selected, and applyAdjustValue writes a progress into the
 * selected item and reports it through onAdjustValueChanged; the last two resubmit the list as
 * Initial, redrawing every row.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.binding.AdjustBinding
import com.elvalia.imagefilterlib.ui.adjust.viewstate.AdjustListViewState
import com.elvalia.imagefilterlib.util.extensions.inflateAndAttach

class AdjustListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var onItemSelectedListener: ((AdjustItemViewState) -> Unit)? = null
    var onAdjustValueChanged: ((AdjustItemViewState) -> Unit)? = null

    private val binding = inflateAndAttach<AdjustBinding>(R.layout.view_adjust_list)
    private val adapter = AdjustListAdapter()
    private val adjustItemList = mutableListOf<AdjustItemViewState>()

    init {
        binding.recyclerView.adapter = adapter
        // With no item animator, rows rebind in place without change animations.
        binding.recyclerView.itemAnimator = null
        adapter.submitAdjustItems(adjustItemList)
        // The external listener runs before selectItem, so it still sees the isSelected flags as
        // they were before the click.
        adapter.setOnItemSelectedListener {
            onItemSelectedListener?.invoke(it)
            selectItem(it)
        }
    }

    fun setAdjustListViewState(adjustListViewState: AdjustListViewState) {
        binding.adjust = adjustListViewState
        binding.executePendingBindings()

        adjustItemList.clear()
        adjustItemList.addAll(adjustListViewState.adjustItemViewStateList)
        adapter.submitAdjustItems(
            adjustListViewState.adjustItemViewStateList,
            adjustListViewState.adjustListUpdateEvent
        )
    }

    /**
     * With no selected item, only the full redraw happens; setProgress throws if the selected
     * item's value is not a Progress.
     */
    fun applyAdjustValue(progress: Float) {
        adjustItemList.forEach {
            if (it.isSelected) {
                it.setProgress(progress)
                onAdjustValueChanged?.invoke(it)
            }
        }

        adapter.submitAdjustItems(adjustItemList)
    }

    /**
     * With no selected item this returns an empty string, whereas getSelectedAdjustName falls back
     * to "Unknown Adjust".
     */
    fun getSelectedAdjustId(): String {
        return adjustItemList.firstOrNull {
            it.isSelected
        }?.adjustModel?.filterId.orEmpty()
    }

    fun getSelectedAdjustName(): String {
        return adjustItemList.firstOrNull {
            it.isSelected
        }?.adjustModel?.filterId ?: "Unknown Adjust"
    }

    private fun selectItem(selectedAdjust: AdjustItemViewState) {
        adjustItemList.forEach {
            // This uses data-class equality over the constructor properties, not object identity.
            it.isSelected = it == selectedAdjust
        }

        adapter.submitAdjustItems(adjustItemList)
    }
}
