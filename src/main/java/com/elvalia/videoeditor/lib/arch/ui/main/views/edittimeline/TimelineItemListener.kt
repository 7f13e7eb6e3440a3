/*
 * Lets item rows ask their host view to start a drag or handle a long-press selection.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline

interface TimelineItemListener {
    fun onStartDrag(timelineItemViewHolder: EditTimelineAdapter.TimelineItemViewHolder)
    fun onItemClick(timelineItemViewHolder: EditTimelineAdapter.TimelineItemViewHolder, position: Int)
}
