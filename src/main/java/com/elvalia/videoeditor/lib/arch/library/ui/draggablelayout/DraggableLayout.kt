package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.MediaItem
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.scrollview.AppCompatHorizontalScrollView
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.scrollview.ScrollViewController
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util.findKeyByValue
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util.isWithinBounds
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util.getScreenWidth
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util.doOnLaidOut

/**
 * Drag and drop container
 * DraggableView's can drag and drop vertically and horizontally
 * Adds view when you add. Adds to the available row with the highest index
 *
 * Default value and initial value of rowCount is 1.
 *
 * DraggableLayout members only modify data model and layout on their own.
 * Every changes at data model must be delegated to another object outside of the class
 *
 * For External object, use [OnMediaItemPositionChangeListener]
 */
class DraggableLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatHorizontalScrollView(context, attrs, defStyleAttr), DraggableView.MotionEventListener,
    AppCompatHorizontalScrollView.ScrollListener {

    companion object {
        /**
         * Initial width of the content layout
         */
        val AllowanceWidth = 300
    }

    /**
     * Drag and drop group listener
     * Does not know about data model
     * Only delegates current action to library user and listen to callbacks
     */
    interface OnMediaItemPositionChangeListener {

        /**
         * Triggered when drag action is started
         */
        fun onDragStart()

        /**
         * Triggered when item is added to container
         */
        fun onItemAdded(item: MediaItem, rowIndex: Int, index: Int)

        /**
         * Triggered when item is removed from container
         */
        fun onItemRemoved(item: MediaItem, rowIndex: Int, index: Int)

        /**
         * Triggered when item is resized from right-side
         */
        fun onItemResized(item: MediaItem, rowIndex: Int, index: Int)

        /**
         * Triggered when item is moved to another place
         */
        fun onItemMoved(item: MediaItem, fromRowIndex: Int, fromIndex: Int, toRowIndex: Int, toIndex: Int)
    }

    /** Internal implementations **/

    private lateinit var contentLayout: FrameLayout
    private lateinit var scrollViewController: ScrollViewController

    /**
     * View that is currently dragged
     */
    private var draggedView: DraggableView? = null

    /**
     * Rect that the dragged view occupied when the drag started
     */
    private var originRect: RectF? = null

    /**
     * Start row index of motion event.
     */
    private var originRowIndex = 0

    /**
     * Current row index of motion event.
     */
    private var currentRowIndex = 0

    /**
     * Current region of motion event that is occupied.
     * if drop action is not triggered, current occupied rect
     * goes back to the origin pos
     */
    private var currentRect: RectF? = null

    /**
     * Offset between the touch position and the dragged view's left edge
     */
    private var startOffsetX: Float? = null

    /**
     * Changes on every setDependentData()
     */
    private var dependentData: DependentData? = null

    private var positionChangeListener: OnMediaItemPositionChangeListener? = null

    /**
     * Invoked when a placed item is clicked, with its row index and index in the row
     */
    var mediaItemClickedListener: ((View, MediaItem, Int, Int) -> Unit)? = null

    private var containerRect: RectF = RectF()

    private val rowHeightAllowance = 24

    private var rowHeight: Int = 0
    private var rowCount: Int = 0
    private var itemHeight: Int = 0

    private val rowRects = mutableListOf<MutableList<RectF>>()
    /**
     * Keys are compared by value, as RectF overrides equals and hashCode, so a rect is never
     * mutated once stored; moves and resizes put a new RectF and remove the old key.
     */
    private val itemRectMap = mutableMapOf<RectF, MediaItem>()

    private val rowCenters = mutableListOf<Float>()
    private var rowBounds = mutableListOf<RectF>()

    //Entry gateway for motion event in this scope
    private val motionEventDispatcher: MotionEventDispatcher = MotionEventDispatcher()

    /** Public API Surface **/

    val totalRowCount: Int
        get() {
            return rowCount
        }

    init {
        val layoutParams = FrameLayout.LayoutParams(
            AllowanceWidth,
            LayoutParams.MATCH_PARENT
        )

        contentLayout = FrameLayout(context)
        contentLayout.layoutParams = layoutParams
        addView(contentLayout)
        addScrollListener(this)

        scrollViewController = ScrollViewController(this, motionEventDispatcher)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.DraggableLayout
        ).apply {
            rowHeight = getDimensionPixelSize(
                R.styleable.DraggableLayout_rowHeight, 100
            )
            rowCount = getInteger(R.styleable.DraggableLayout_rowCount, 1)
            // Leaves rowHeightAllowance of space above and below; rowHeight 100 gives an item
            // height of 52.
            itemHeight = rowHeight - (rowHeightAllowance shl 1)
            recycle()
        }

        // One empty list per row; rowCount is only set here, so the number of row lists never
        // changes.
        for (i in 1..rowCount) {
            rowRects.add(mutableListOf())
        }
    }

    private fun updateRowBounds() {
        /* Clear old data */
        rowCenters.clear()
        rowBounds.clear()

        /* Update new one */
        (0 until rowCount).forEach { row ->
            rowCenters.add((containerRect.top + ((row * rowHeight) + (rowHeight / 2))).toFloat())
        }

        (0 until rowCount).forEach { row ->
            rowBounds.add(
                RectF(
                    containerRect.left,
                    containerRect.top + (row * rowHeight),
                    containerRect.right,
                    containerRect.top + ((row * rowHeight) + rowHeight)
                )
            )
        }
    }

    /*
     *   Lifecycle Management Callbacks
     *
     */

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is always rowCount * rowHeight whatever the parent asks for; the content is
        // measured only after setDependentData.
        setMeasuredDimension(widthMeasureSpec, rowCount * rowHeight)
        dependentData?.let {
            contentLayout.measure(
                MeasureSpec.makeMeasureSpec(it.dependentWidth.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rowCount * rowHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        /* Cache container bounds to the container rect */
        val location = IntArray(2) { 0 }
        // Screen coordinates are cached because drag calculations use rawX and rawY, which are
        // screen-relative.
        getLocationOnScreen(location)
        containerRect.set(
            location[0].toFloat(),
            location[1].toFloat(),
            location[0].toFloat() + measuredWidth,
            location[1].toFloat() + measuredHeight
        )

        /* Update available row area bounds to be used by row calculation method */
        updateRowBounds()
    }

    /*
     *   Motion Event Related Behaviours
     *
     */

    override fun onMotionEvent(draggableView: DraggableView, motionEvent: MotionEvent) {
        // Notify views that are interested in motion event
        motionEventDispatcher.dispatch(motionEvent)

        // Bring dragged view to front if new view has caught from external
        if (draggableView != draggedView) {
            draggedView = draggableView
            draggableView.bringToFront()
        }

        // Update row index of the motion event
        currentRowIndex = calcRowIndex(motionEvent)

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Initialize all vars
                originRowIndex = currentRowIndex
                originRect = findRectAtMotion(originRowIndex, motionEvent)
                // Distance from the touch to the view's on-screen left edge. Example: rawX 600,
                // view.x 900, scrollX 400 puts the edge at 500, so the offset is 100.
                startOffsetX = motionEvent.rawX - (draggableView.x - scrollX)
                currentRect = createDraggedRect(draggableView, motionEvent, originRowIndex)

                // Click checker will select correct view, so ask ui to reflect its state again!
                // Or else, might flaky
                placeDraggedView(draggedView, currentRect, originRowIndex, false)
                positionChangeListener?.onDragStart()
            }

            MotionEvent.ACTION_MOVE -> {
                currentRect = createDraggedRect(draggableView, motionEvent, currentRowIndex)
                val isCollided = isRowFree(
                    currentRowIndex, currentRect, originRect
                )
                placeDraggedView(draggedView, currentRect, currentRowIndex, isCollided)
            }

            MotionEvent.ACTION_UP -> {
                // It's possible that scroll can synchronously exist in middle operation
                currentRect = createDraggedRect(draggableView, motionEvent, currentRowIndex)
                val isCollided = isRowFree(
                    currentRowIndex, currentRect, originRect
                )
                // Value comparison: a drop back onto the exact starting coordinates counts as
                // unchanged and skips the map and row updates.
                val noChanged = (originRect == currentRect)

                // A collision sends the view back to where the drag started and leaves the data
                // model untouched.
                if (isCollided) {
                    // Cannot place view into new row. Reset view into its origin place!
                    snapDraggedViewToOrigin()
                    // Click checker will select correct view, so ask ui to reflect its state again!
                    // Or else, might flaky
                    draggedView?.resetState()
                } else {
                    // Easy exit: If noChange is on, no need to update row. It's just position change.
                    if (!noChanged) {
                        // The map entry is moved before moveRectToRow runs, because that method
                        // reads itemRectMap[rect]!! for the new rect.
                        val mediaItem = itemRectMap[originRect]!!
                        mediaItem.offsetDuration = (rectToDuration(currentRect!!))
                        itemRectMap[currentRect!!] = mediaItem
                        itemRectMap.remove(originRect)
                        moveRectToRow(originRowIndex, originRect!!, currentRowIndex, currentRect!!)
                    }

                    // Reflect view ui to new place
                    placeView(draggedView, currentRect)
                }

                // Reset all vars
                resetDragState()
            }
        }
    }

    /**
     * While dragging, the rect is shifted by the scroll delta so the view keeps its screen
     * position under the finger.
     */
    override fun onScrolled(newX: Int, newY: Int, oldX: Int, oldY: Int) {
        val dx = newX - oldX
        if (currentRect != null && draggedView != null) {
            currentRect = createMovedRect(draggedView!!, currentRect!!, dx)
            val isCollided = isRowFree(
                currentRowIndex, currentRect, originRect
            )
            placeDraggedView(draggedView, currentRect, currentRowIndex, isCollided)
        }
    }

    /*
     *   Customized Touch Receivers
     *
     */

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ScrollSyncManager.enabled = true
        // On touch down this view becomes the active one for scroll syncing.
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            ScrollSyncManager.setActiveScrollView(this)
        }
        return super.onInterceptTouchEvent(ev)
    }

    /*
     *   Public API Handlers
     *
     */

    fun setDependentData(dependentData: DependentData) {
        this.dependentData = dependentData
        val layoutParams = contentLayout.layoutParams
        layoutParams.width = dependentData.dependentWidth.toInt()
        contentLayout.layoutParams = layoutParams
        requestLayout()
    }

    fun setOnMediaItemPositionChangeListener(listener: OnMediaItemPositionChangeListener) {
        positionChangeListener = listener
    }

    fun addDraggableView(draggableView: DraggableView, mediaItem: MediaItem) {
        // Deferred until layout, since containerRect and the row bounds are only filled in
        // onLayout.
        doOnLaidOut {
            val rowIndex = getAvailableRowIndex()
            if (rowIndex == -1) {
                // No available row exists
                return@doOnLaidOut
            } else {
                // Found row to place. Add view
                draggableView.setMotionEventListener(this)
            }

            // Calc view's left & right position into new row
            val screenScrollAllowance =
                this.scrollX + (getScreenWidth() / 2)
            tryExtendItem(rowIndex, mediaItem, screenScrollAllowance)

            val width = getItemWidth(mediaItem)
            // Places the item at the screen's horizontal centre in content coordinates, vertically
            // centred in the chosen row.
            val rect = RectF(
                this.scrollX + this.containerRect.left + (getScreenWidth() / 2),
                this.containerRect.top + (rowIndex * rowHeight) + (rowHeight / 2) - (itemHeight / 2),
                this.scrollX + this.containerRect.left + (getScreenWidth() / 2) + width,
                this.containerRect.top + (rowIndex * rowHeight) + (rowHeight / 2) + (itemHeight / 2)
            )

            mediaItem.offsetDuration = (rectToDuration(rect))
            itemRectMap[rect] = mediaItem
            addRectToRow(rowIndex, rect)

            val layoutParams = FrameLayout.LayoutParams(
                width.toInt(), itemHeight
            )

            layoutParams.leftMargin = rect.left.toInt()
            layoutParams.topMargin = (rect.top - containerRect.top).toInt()
            draggableView.layoutParams = layoutParams

            draggableView.setSingleTapListener {
                // The rect is looked up at click time because moves and resizes replace the key
                // stored when the view was added.
                val foundRect = itemRectMap.findKeyByValue(mediaItem)!!
                val foundRowIndex = rowIndexOf(foundRect)
                val foundIndex = rowRects[foundRowIndex].indexOf(foundRect)
                mediaItemClickedListener?.invoke(draggableView, mediaItem, foundRowIndex, foundIndex)
            }
            contentLayout.addView(draggableView)
        }
    }

    fun resizeDraggableView(draggableView: View, mediaItem: MediaItem) {
        val oldRect = itemRectMap.findKeyByValue(mediaItem)
        oldRect?.let { found ->
            val currentRowIndex = rowIndexOf(found)
            // The index is read before removal so the new rect can be reinserted at the same
            // position and reported.
            val currentIndex = rowRects[currentRowIndex].indexOf(found) // position in container
            itemRectMap.remove(found)
            rowRects[currentRowIndex].remove(found)

            // The old rect was removed just above, so it cannot be found as its own nearest right
            // neighbour at distance 0 and trim the item.
            tryExtendItem(currentRowIndex, mediaItem, found.left.toInt())

            val width = getItemWidth(mediaItem)
            val rect = RectF(
                found.left,
                found.top,
                found.left + width,
                found.bottom
            )

            // keep the item at its previous index in the row
            rowRects[currentRowIndex].add(currentIndex, rect)
            itemRectMap[rect] = mediaItem

            val layoutParams = FrameLayout.LayoutParams(
                width.toInt(), itemHeight
            )

            // Margins are carried over so a resize only changes the width, not the position.
            layoutParams.leftMargin = (draggableView.layoutParams as MarginLayoutParams).leftMargin
            layoutParams.topMargin = (draggableView.layoutParams as MarginLayoutParams).topMargin
            draggableView.layoutParams = layoutParams
            draggableView.invalidate()

            positionChangeListener?.onItemResized(
                item = mediaItem,
                rowIndex = currentRowIndex,
                index = currentIndex
            )
        }
    }

    fun removeDraggableView(draggableView: View, mediaItem: MediaItem) {
        val rect = itemRectMap.findKeyByValue(mediaItem)
        rect?.let { found ->
            val currentRowIndex = rowIndexOf(found)
            // Captured before removal so the listener receives the item's former position.
            val currentIndex = rowRects[currentRowIndex].indexOf(found) // position in container
            itemRectMap.remove(found)
            rowRects[currentRowIndex].remove(found)
            contentLayout.removeView(draggableView)
            positionChangeListener?.onItemRemoved(
                item = mediaItem,
                rowIndex = currentRowIndex,
                index = currentIndex
            )
        }
    }

    /**
     * True when a row is available that has enough space for player
     *      at current scroll position
     */
    fun hasAvailableRow(): Boolean {
        val rowIndex = getAvailableRowIndex()
        return (rowIndex != -1)
    }

    /*
     *   Private Implementations
     *
     */

    private fun addRectToRow(index: Int, rect: RectF) {
        // Keeps each row ordered by position: the rect goes before the first rect whose left is at
        // or past its right, otherwise at the end. The item must already be in itemRectMap.
        val rects = rowRects[index]
        var newIndex = rects.size
        for (rectF in rects) {
            if (rect.right <= rectF.left) {
                newIndex = rects.indexOf(rectF)
                break
            }
        }
        rowRects[index].add(newIndex, rect)
        positionChangeListener?.onItemAdded(itemRectMap[rect]!!, index, newIndex)
    }

    private fun moveRectToRow(oldIndex: Int, oldRect: RectF, newIndex: Int, rect: RectF) {
        val oldRectIndex = rowRects[oldIndex].indexOf(oldRect)
        rowRects[oldIndex].remove(oldRect)
        val rects = rowRects[newIndex]
        var rectIndex = rects.size
        for (rectF in rects) {
            if (rect.right <= rectF.left) {
                rectIndex = rects.indexOf(rectF)
                break
            }
        }
        rowRects[newIndex].add(rectIndex, rect)
        positionChangeListener?.onItemMoved(itemRectMap[rect]!!, oldIndex, oldRectIndex, newIndex, rectIndex)
    }

    /**
     * Searches from the last row down, so the highest free index wins; -1 means no row is free.
     */
    private fun getAvailableRowIndex(): Int {
        for (i in (rowRects.size - 1) downTo 0) {
            if (isRowAvailable(rowRects[i])) {
                return i
            }
        }
        return -1
    }

    /**
     * Probes two points, the screen centre and 50 px after it; the row is unavailable if either
     * falls inside an existing rect.
     */
    private fun isRowAvailable(list: List<RectF>): Boolean {
        val startPos = scrollX.toFloat() + (getScreenWidth() / 2)
        val endPos = 50 + startPos

        for (rect in list) {
            if (startPos.isWithinBounds(rect.left, rect.right
                ) || endPos.isWithinBounds(rect.left, rect.right)
            ) {
                return false
            }
        }

        return true
    }

    /**
     * Finds the nearest rect starting at or right of startPos; if it begins before this item's
     * end, endDuration is set so the item stops at that rect's left. Example: start 100, width
     * 250, neighbour left 200, duration 5000 gives 100 * 5000 / 250 = 2000 added to startDuration.
     */
    private fun tryExtendItem(currentRowIndex: Int, mediaItem: MediaItem, startPos: Int): Boolean {
        if (dependentData == null)
            return false

        val itemWidth = getItemWidth(mediaItem)
        val startPosFloat = startPos.toFloat()
        val endPosFloat = startPosFloat + itemWidth

        var nearestRight: RectF? = null
        var nearestRightDist = Float.MAX_VALUE
        rowRects[currentRowIndex].forEach { iteratedRect ->
            if (iteratedRect.left >= startPosFloat) {
                val dist = iteratedRect.left - startPosFloat
                if (dist < nearestRightDist) {
                    nearestRight = iteratedRect
                    nearestRightDist = dist
                }
            }
        }

        return if (nearestRight != null && nearestRight!!.left < endPosFloat) {
            val endDuration = (((nearestRight!!.left - startPosFloat).toLong() * mediaItem.duration) / itemWidth.toLong())
            mediaItem.endDuration = (mediaItem.startDuration + endDuration)
            true
        } else {
            false
        }
    }

    private fun createDraggedRect(
        view: View, motionEvent: MotionEvent, rowIndex: Int
    ): RectF {
        val leftSideBound = (getScreenWidth() / 2).toFloat()
        val rightSideBound = if (dependentData == null) {
            0 - (getScreenWidth() / 2).toFloat()
        } else {
            dependentData!!.dependentWidth
        }
        // rawX is a screen coordinate; adding scrollX turns it into a content coordinate, and
        // subtracting the offset keeps the grab point under the finger.
        val requestedLeft = (this.scrollX + motionEvent.rawX) - (startOffsetX ?: 0f)
        // The right side bound is checked first, then the left side bound
        val left = when {
            requestedLeft >= rightSideBound -> rightSideBound
            requestedLeft <= leftSideBound -> leftSideBound
            else -> requestedLeft
        }
        val right = left + view.width
        val top = containerRect.top + (rowIndex * rowHeight) + (rowHeight / 2) - (view.height / 2)
        val bottom = containerRect.top + (rowIndex * rowHeight) + (rowHeight / 2) + (view.height / 2)
        return RectF(left, top, right, bottom)
    }

    private fun createMovedRect(view: View, oldRect: RectF, deltaX: Int): RectF {
        val leftSideBound = (getScreenWidth() / 2).toFloat()
        val rightSideBound = if (dependentData == null) {
            0 - (getScreenWidth() / 2).toFloat()
        } else {
            dependentData!!.dependentWidth
        }
        val requestedLeft = oldRect.left + deltaX
        val left = when {
            requestedLeft >= rightSideBound -> rightSideBound
            requestedLeft <= leftSideBound -> leftSideBound
            else -> requestedLeft
        }
        val right = left + view.width
        return RectF(left, oldRect.top, right, oldRect.bottom)
    }

    private fun placeDraggedView(
        view: DraggableView?, rect: RectF?, rowIndex: Int, isCollide: Boolean
    ) {
        if (view != null) {
            view.x = rect!!.left
            view.y =
                rowCenters[rowIndex] - containerRect.top - (view.measuredHeight / 2)
            view.setForbiddenState(isCollide)
        }
    }

    private fun placeView(view: DraggableView?, rect: RectF?) {
        if (view != null) {
            view.x = rect!!.left
            view.y = rect.top - containerRect.top
            view.resetState()
        }
    }

    /**
     * Only valid during a drag, after ACTION_DOWN has set originRect.
     */
    private fun snapDraggedViewToOrigin() {
        if (draggedView == null || originRect == null) {
            throw IllegalArgumentException(
                "View or Rect can not be null"
            )
        }

        draggedView!!.x = originRect!!.left
        draggedView!!.y = originRect!!.top - containerRect.top
    }

    /**
     * Rows cover (top, bottom]; a touch above the first row maps to row 0 and one below the last
     * to the last row.
     */
    private fun calcRowIndex(motionEvent: MotionEvent): Int {
        for (i in rowBounds.indices) {
            if (motionEvent.rawY > rowBounds[i].top && motionEvent.rawY <= rowBounds[i].bottom) {
                return i
            }
        }

        // Outer top scroll pos touch
        return if (motionEvent.rawY <= rowBounds.first().top) {
            rowBounds.indices.first()
        } else if (motionEvent.rawY >= rowBounds.last().bottom) {
            rowBounds.indices.last()
        } else {
            throw IllegalStateException(
                "Row index can not calculated. " + "RawY : ${motionEvent.rawY} " + "Top : ${rowBounds.first().top} " + "Bottom : ${rowBounds.last().bottom} "
            )
        }
    }

    /**
     * Adds scrollX to convert the screen X into content X; throws when nothing in the row is under
     * the touch.
     */
    private fun findRectAtMotion(currentRowIndex: Int, motionEvent: MotionEvent): RectF {
        rowRects[currentRowIndex].forEach { rect ->
            val trueRawX = motionEvent.rawX + this.scrollX
            if (trueRawX.isWithinBounds(rect.left, rect.right)) {
                return rect
            }
        }
        throw IllegalStateException(
            "No RectF item found in the list. " + "Row: $currentRowIndex Motion : ${motionEvent.rawX}, ${motionEvent.rawY}"
        )
    }

    /**
     * Returns true when rect intersects any rect in the row other than the excepted ones, which is
     * why callers store the result as isCollided; a null rect yields false.
     */
    private fun isRowFree(
        rowIndex: Int, rect: RectF?, vararg exceptions: RectF?
    ): Boolean {
        rowRects[rowIndex].forEach { iteratedRect ->
            if (exceptions.contains(iteratedRect)) {
                return@forEach
            }

            if (rect == null) {
                return false
            }

            if (RectF.intersects(iteratedRect, rect)) {
                return true
            }
        }

        return false
    }

    private fun rowIndexOf(rect: RectF): Int {
        rowRects.forEach {
            if (it.contains(rect)) {
                return rowRects.indexOf(it)
            }
        }
        throw IllegalStateException("No drawable rect found in any row")
    }

    /**
     * Calculates the offsetDuration in video based on the left value of the DraggableView
     */
    private fun rectToDuration(rect: RectF): Long {
        if (dependentData == null) {
            return 0L
        }
        val totalScrollamount = dependentData!!.dependentWidth - getScreenWidth()
        val viewStart = (rect.left - getScreenWidth() / 2).toLong()
        // When the width difference truncates to 0 the Long division throws, and the unscaled
        // product is returned instead.
        val duration = try {
            viewStart * dependentData!!.dependentDuration / (totalScrollamount).toLong()
        } catch (exp: Exception) {
            viewStart * dependentData!!.dependentDuration
        }
        return duration
    }

    /**
     * Calculates Rect Width from the mediaItem duration, scaled by the totalScrollAmount over the total duration
     */
    private fun getItemWidth(mediaItem: MediaItem): Float {
        if (dependentData == null) {
            return 0f
        }
        val totalScrollAmount = dependentData!!.dependentWidth - getScreenWidth()
        return (totalScrollAmount * mediaItem.duration) / dependentData!!.dependentDuration.toFloat()
    }

    private fun resetDragState() {
        draggedView = null
        // originRowIndex is not cleared; ACTION_DOWN always overwrites it.
        originRect = null
        currentRect = null
        currentRowIndex = 0
        startOffsetX = null
    }
}
