package com.elvalia.videoeditor.lib.arch.ui.main.views.videofilterview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elvalia.pattern.IconItem
import com.elvalia.pattern.PatternAdapter
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.DataSet
import com.elvalia.videoeditor.lib.arch.ui.main.ViewSwitcher
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem
import com.elvalia.videoeditor.lib.arch.util.databinding.getColor
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.FabRecyclerLayoutBindingBase

class VideoFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewSwitcher.Refreshable {

    /**
     * Holds the last filter set through selectFilter, which cancel and refresh send back. It
     * starts at the default filter.
     */
    private var selectedFilter: CurveItem? = DataSet.defaultFilter
    /**
     * Holds the filter last tapped in the list, which apply sends. It starts at the default
     * filter.
     */
    private var currentFilter: CurveItem? = DataSet.defaultFilter

    private val binding: FabRecyclerLayoutBindingBase = inflateBinding(R.layout.view_video_filter)

    private val filterItemListener: PatternAdapter.ColorSelectionListener = object : PatternAdapter.ColorSelectionListener {
        override fun onColorSelected(color: Int) {}

        override fun onGradientSelected(
            orientation: GradientDrawable.Orientation,
            startColor: Int,
            endColor: Int
        ) {
        }

        override fun onItemSelected(item: IconItem) {
            // This cast throws ClassCastException if a tapped item in filterIconList is not a
            // CurveItem.
            currentFilter = item as CurveItem
            videoFilterViewListener?.onFilterItemClick(currentFilter!!)
        }
    }

    /**
     * Built as a property initializer, so it exists before the init block below attaches it to the
     * recycler view.
     */
    private val filterAdapter: PatternAdapter = PatternAdapter(
        DataSet.filterIconList,
        filterItemListener,
        getColor(context, grayBackgroundColor),
        getColor(context, selectedColor),
        true,
        true
    )

    var videoFilterViewListener: VideoFilterViewListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ColorDrawable(ContextCompat.getColor(context, grayBackgroundColor))

        binding.recyclerView.adapter = filterAdapter

        binding.applyButton.setOnClickListener {
            // Apply sends nothing when no filter has been tapped and the default filter is null.
            val filter = currentFilter ?: return@setOnClickListener
            videoFilterViewListener?.onFilterApplied(filter)
        }

        binding.cancelButton.setOnClickListener {
            // Cancel sends back the filter last set through selectFilter, not the one tapped since
            // then.
            val initialSelectedFilter = selectedFilter ?: return@setOnClickListener
            videoFilterViewListener?.onDefaultFilterSelected(initialSelectedFilter)
        }
    }

    override fun refresh() {
        val initialClickedFilter = selectedFilter ?: return
        videoFilterViewListener?.onDefaultFilterSelected(initialClickedFilter)
    }

    /**
     * Items are matched by equality. If curve is null or not in the list, neither selectedFilter
     * nor the adapter's position changes. currentFilter is never updated here.
     */
    fun selectFilter(curve: CurveItem?) {
        val list = DataSet.filterIconList
        list.forEachIndexed { _, item ->
            if (item is CurveItem) {
                if (item == curve) {
                    selectedFilter = item
                    filterAdapter.setSelectedPosition(list.indexOf(item))
                }
            }
        }
    }

    interface VideoFilterViewListener {
        fun onFilterItemClick(curve: CurveItem)
        fun onDefaultFilterSelected(curve: CurveItem)
        fun onFilterApplied(curve: CurveItem)
    }

    companion object {
        private val grayBackgroundColor = R.color.colorGrayBackground
        private val selectedColor = R.color.colorSelected
    }
}
