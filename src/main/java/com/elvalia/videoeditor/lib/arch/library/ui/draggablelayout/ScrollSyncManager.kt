package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout

import android.widget.HorizontalScrollView
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.scrollview.AppCompatHorizontalScrollView
import com.elvalia.videoeditor.lib.arch.library.ui.videotimeline.VideoTimelineView

/**
 * This file applies smooth scroll functionality to the DraggableLayout and VideoTimelineView.
 * User defines either VideoTimeline View or Music Draggable View to Scroll and the other view will
 * follow the same scroll transaction. This transaction is smooth at the same time.
 *
 * There are several methods defined in this file. Those are:
 * setActiveScrollView(): Defines that which view will be set to be active to scroll.
 * bindViews(): This method is the main loader for the manager. Binds all the views which
 * are included in the manager.
 * bindViews() method has a designated onScrolledMethod which is used for smooth scroll.
 *
 * resetScrollPositions(): This method is the reset function for the scroll by default.
 * */
internal object ScrollSyncManager {

    /**
     * Views stay referenced here until the next bindViews call clears them.
     */
    private val scrollViews = ArrayList<HorizontalScrollView>()
    private var activeScrollView: HorizontalScrollView? = null

    var enabled: Boolean = false

    /**
     * Resets scroll position to initialization values.
     */
    fun resetScrollPositions() {
        scrollViews.forEach {
            // Only the horizontal offset is reset and the vertical position is kept.
            it.scrollTo(0, it.scrollY)
        }
    }

    /**
     * Sets active view to be scrolled up. Other views will respond to the scroll event.
     */
    fun setActiveScrollView(view: HorizontalScrollView?) {
        // Passing null makes every bound view follow each scroll, including the one the user
        // drags.
        activeScrollView = view
    }

    fun bindViews(
        musicView: DraggableLayout,
        videoTimelineView: VideoTimelineView
    ) {
        // Clearing first keeps the list to exactly these two views when rebinding.
        scrollViews.clear()
        scrollViews.add(musicView)
        scrollViews.add(videoTimelineView)

        musicView.addScrollListener(object : AppCompatHorizontalScrollView.ScrollListener {
            override fun onScrolled(
                toX: Int,
                toY: Int,
                fromX: Int,
                fromY: Int
            ) {
                smoothScrollOthers(toX, toY, fromX, fromY)
            }
        })

        videoTimelineView.addScrollChangeListener { toX, toY, fromX, fromY ->
            smoothScrollOthers(toX, toY, fromX, fromY)
        }
    }

    private fun smoothScrollOthers(
        toX: Int,
        toY: Int,
        fromX: Int,
        fromY: Int
    ) {
        // Skipping the active view stops the followers' own scroll callbacks from pushing it back
        // toward their position.
        scrollViews.forEach { scrollView ->
            scrollView.takeIf { it != activeScrollView }?.smoothScrollTo(toX, toY)
        }
    }
}
