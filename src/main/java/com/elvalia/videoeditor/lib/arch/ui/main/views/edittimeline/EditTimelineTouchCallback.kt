/*
 * Connects ItemTouchHelper to EditTimelineAdapter so that rows can be dragged in any direction but
 * never swiped. Because long-press dragging is off, a drag starts only when startDrag is called,
 * which happens on a touch-down on a selected row. Each move the helper reports is forwarded to
 * adapter.moveItem.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class EditTimelineTouchCallback(
    private val adapter: EditTimelineAdapter
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // The first argument is the drag directions and the second is the swipe directions;
        // swiping never starts because isItemViewSwipeEnabled returns false.
        return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        //no swipe action
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }
}
