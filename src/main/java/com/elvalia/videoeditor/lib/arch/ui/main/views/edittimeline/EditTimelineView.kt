package com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.ItemTouchHelper
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.FramesLib
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model.FramesRequest
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model.Status
import com.elvalia.videoeditor.lib.arch.ui.listener.SeekBarChangeAdapter
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.TimelineBaseBinding

class EditTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    TimelineItemListener {

    interface EditTimelineListener {

        /**
         * callback for when item selected at view
         * @param index selected item's index
         */
        fun onItemSelected(index: Int)

        /**
         * callback for when item moved
         * @param fromIndex prev position
         * @param toIndex new position
         */
        fun onItemMoved(fromIndex: Int, toIndex: Int)

        /**
         * callback for first button of edit timeline view
         * @param index selected item's index
         */
        fun onFirstButtonClicked(index: Int)

        /**
         * callback for second button of edit timeline view
         * @param index selected item's index
         */
        fun onSecondButtonClicked(index: Int)

        /**
         * callback for third button of edit timeline view
         * @param index selected item's index
         */
        fun onThirdButtonClicked(index: Int)

        /**
         * callback for fourth button of edit timeline view
         * @param index selected item's index
         */
        fun onFourthButtonClicked(index: Int)

        /**
         * callback for copy button of edit timeline view
         * @param index selected item's index
         * @param videoDataSource related video data source
         */
        fun onVideoAdded(index: Int, videoDataSource: VideoDataSource)

        /**
         * callback for change volume for selected item
         * @param index the selected item's index
         * @param value the selected value
         */
        fun onVolumeChanged(index: Int, value: Float)
    }

    /**
     * Inflated layout supplies the recycler, the action buttons, the volume seek bar and its icon.
     */
    private val binding = inflateBinding<TimelineBaseBinding>(R.layout.view_edit_timeline)

    /**
     * -1 while no item is selected; the buttons that act on the selected item then do nothing.
     */
    private var selectedIndex = -1

    private val adapter = EditTimelineAdapter()

    private var listener: EditTimelineListener? = null
    /**
     * Kept in the same order as the adapter's items so an index means the same item in both.
     */
    private val editItemViewStateList = mutableListOf<EditTimelineItemViewState>()
    private val touchCallback = EditTimelineTouchCallback(adapter)
    private val itemTouchHelper = ItemTouchHelper(touchCallback)

    init {
        binding.recyclerViewTimelineItems.adapter = adapter
        adapter.setViewHolderListener(this)
        itemTouchHelper.attachToRecyclerView(binding.recyclerViewTimelineItems)

        // The adapter hands every view holder the selection callback and this view as its
        // TimelineItemListener when the holder is created. Both must be set before any holder
        // exists.
        adapter.setOnItemSelectedListener { _, index ->
            setSelectedItem(index)
            listener?.onItemSelected(index)
        }
        adapter.setOnItemMovedListener { fromIndex, toIndex ->
            moveItem(fromIndex, toIndex)
            listener?.onItemMoved(fromIndex, toIndex)
        }

        binding.layoutEditTimelineDelete.setOnClickListener(::onFirstButtonClick)
        binding.layoutEditTimelineFlip.setOnClickListener(::onSecondButtonClick)
        binding.layoutEditTimelineRotate.setOnClickListener(::onThirdButtonClick)
        binding.layoutEditTimelineCopy.setOnClickListener(::onFourthButtonClick)
        binding.layoutEditTimelineCrop.setOnClickListener(::onCopyClick)

        binding.seekBarVolume.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
            // fromUser is not checked, so this also runs when progress is set in code, such as in
            // setSelectedItem or onVolumeClick.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (progress == 0) {
                    binding.imageViewVolume.setImageResource(R.drawable.ic_volume_off_white_24dp)
                } else {
                    binding.imageViewVolume.setImageResource(R.drawable.ic_volume_up_white_24dp)
                }
                // Progress runs 0..100 and becomes a 0..1 volume, e.g. 40 -> 0.4.
                listener?.onVolumeChanged(selectedIndex, progress.toFloat() / 100)
            }
        })

        binding.imageViewVolume.setOnClickListener(::onVolumeClick)
        // Caps progress at 100 so it reads as a percentage of full volume.
        binding.seekBarVolume.max = 100
    }

    //clicks
    private fun onFirstButtonClick(view: View) {
        if (selectedIndex == -1) return
        listener?.onFirstButtonClicked(selectedIndex)
    }

    private fun onSecondButtonClick(view: View) {
        if (selectedIndex == -1) return
        listener?.onSecondButtonClicked(selectedIndex)
    }

    private fun onThirdButtonClick(view: View) {
        listener?.onThirdButtonClicked(selectedIndex)
    }

    private fun onFourthButtonClick(view: View) {
        listener?.onFourthButtonClicked(selectedIndex)
    }

    private fun onCopyClick(view: View) {
        if (selectedIndex == -1) return
        listener?.onVideoAdded(selectedIndex, editItemViewStateList[selectedIndex].videoDataSource)
    }

    /**
     * Toggles between mute and full volume, with no step in between.
     */
    private fun onVolumeClick(view: View) {
        if (binding.seekBarVolume.progress == 0) {
            binding.seekBarVolume.progress = 100
            listener?.onVolumeChanged(selectedIndex, 1f)
            binding.imageViewVolume.setImageResource(R.drawable.ic_volume_up_white_24dp)
        } else {
            binding.seekBarVolume.progress = 0
            listener?.onVolumeChanged(selectedIndex, 0f)
            binding.imageViewVolume.setImageResource(R.drawable.ic_volume_off_white_24dp)
        }
    }

    /**
     * Assign listener for listen edit timeline events
     */
    fun setEditTimelineListener(editTimelineViewListener: EditTimelineListener) {
        this.listener = editTimelineViewListener
    }

    /**
     * Add video data source to generate edit timeline
     */
    fun addVideoDataSource(addedIndex: Int, videoDataSource: VideoDataSource) {
        // Here, we are generating thumbnail for video and after that adding it to edit timeline view
        val framesRequest = FramesRequest.VideoFrames(
            videoDataSource.videoPath,
            resources.getDimensionPixelSize(R.dimen.frame_width),
            resources.getDimensionPixelSize(R.dimen.frame_height)
        )

        // Only COMPLETED results are handled. Other statuses add nothing. The first returned frame
        // becomes the thumbnail.
        FramesLib.load(framesRequest).observe { framesResource ->
            if (framesResource.status == Status.COMPLETED) {
                //set thumbnail to item
                val item =
                    EditTimelineItemViewState(videoDataSource, framesResource.data[0].bitmap)
                // Inserted at the same index in both lists to keep them aligned.
                adapter.addItem(addedIndex, item)
                editItemViewStateList.add(addedIndex, item)
            }
        }
    }

    /**
     * index must be a valid position in editItemViewStateList.
     */
    fun setSelectedItem(index: Int) {
        selectedIndex = index

        //mark item as selected
        for (item in editItemViewStateList) {
            // Clears every flag first so exactly one item is marked selected.
            item.selected = false
        }
        editItemViewStateList[index].selected = true

        // Rebinds all items so the old and new selection both pick up their new size.
        adapter.setItems(editItemViewStateList)

        binding.recyclerViewTimelineItems.smoothScrollToPosition(index)

        //set volume to seekbar
        binding.seekBarVolume.progress = (editItemViewStateList[index].videoDataSource.volume * 100).toInt()
    }

    /**
     * Remove added item from edit timeline
     */
    fun removeItem(index: Int) {
        editItemViewStateList.removeAt(index)
        if (index == selectedIndex) selectedIndex = -1 else if (index < selectedIndex) selectedIndex--
        // Rebuilds the adapter from this list, so both lists stay the same length.
        adapter.setItems(editItemViewStateList)
    }

    /**
     * Check if there is any item is available in the index
     */
    fun hasItemAt(index: Int) = adapter.itemCount > index

    /**
     * Mirrors the adapter's reorder, e.g. [A,B,C] moved 0 -> 2 gives [B,C,A].
     */
    private fun moveItem(fromPosition: Int, toPosition: Int) {
        val item = editItemViewStateList[fromPosition]
        editItemViewStateList.removeAt(fromPosition)
        editItemViewStateList.add(toPosition, item)
        selectedIndex = when (selectedIndex) {
            fromPosition -> toPosition
            in (fromPosition + 1)..toPosition -> selectedIndex - 1
            in toPosition until fromPosition -> selectedIndex + 1
            else -> selectedIndex
        }
    }

    /**
     * Drag is started here by hand because long-press drag is turned off in
     * EditTimelineTouchCallback.
     */
    override fun onStartDrag(timelineItemViewHolder: EditTimelineAdapter.TimelineItemViewHolder) {
        itemTouchHelper.startDrag(timelineItemViewHolder)
    }

    /**
     * Reached from a long press on a holder.
     */
    override fun onItemClick(timelineItemViewHolder: EditTimelineAdapter.TimelineItemViewHolder, position: Int) {
        setSelectedItem(position)
        listener?.onItemSelected(position)
    }
}
