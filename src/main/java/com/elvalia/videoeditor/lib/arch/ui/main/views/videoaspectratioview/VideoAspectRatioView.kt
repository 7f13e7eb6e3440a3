/*
 * A vertical panel that lists the aspect ratios from DataSet and lets the user pick one, then
 * apply or cancel. It tracks two values: the applied type, which only setAspectRatio sets, and the
 * selected type, which follows taps on list items. A tap moves the adapter highlight and reports
 * the selection to the listener. Apply reports the selected type, while Cancel and refresh report
 * the applied one.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videoaspectratioview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.DataSet
import com.elvalia.videoeditor.lib.arch.ui.main.ViewSwitcher
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.ListBaseBinding

class VideoAspectRatioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewSwitcher.Refreshable {

    private val binding = inflateBinding<ListBaseBinding>(R.layout.view_video_aspect_ratio)
    private val adapter = AspectRatioAdapter(DataSet.aspectRatioResList)

    private var appliedAspectType: AspectRatio.AspectType = AspectRatio.AspectType.ASPECT_1_1
    private var selectedAspectType: AspectRatio.AspectType = AspectRatio.AspectType.ASPECT_1_1

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ColorDrawable(ContextCompat.getColor(context, R.color.colorGrayBackground))
        binding.recyclerView.adapter = adapter

        // Cancel sends the applied type and Apply sends the selected type. The handler names match
        // the value they send, not the button.
        binding.buttonCancel.setOnClickListener { onAppliedButtonClick(it) }
        binding.buttonApply.setOnClickListener { onSelectedButtonClick(it) }

        adapter.setItemClickListener { aspectRatioItem, position ->
            adapter.setSelectedPosition(position)
            selectedAspectType = aspectRatioItem.aspectType
            videoAspectRatioViewListener?.onAspectRatioItemSelected(selectedAspectType)
        }
    }


    /**
     * This property is declared after init, so its null initializer runs after the init block. The
     * click lambdas read it only when a tap happens.
     */
    var videoAspectRatioViewListener: AspectRatioListener? = null

    private fun onSelectedButtonClick(view: View) {
        videoAspectRatioViewListener?.onSelectedAspectRatioClicked(selectedAspectType)
    }

    private fun onAppliedButtonClick(view: View) {
        videoAspectRatioViewListener?.onAppliedAspectRatioClicked(appliedAspectType)
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        appliedAspectType = aspectRatio.aspectType
        selectedAspectType = aspectRatio.aspectType

        // Each item with a matching type is passed to setSelectedPosition. If no item matches, the
        // highlight stays where it was.
        for (aspectRatioItem in DataSet.aspectRatioResList) {
            if (aspectRatioItem.aspectType == aspectRatio.aspectType) {
                adapter.setSelectedPosition(DataSet.aspectRatioResList.indexOf(aspectRatioItem))
            }
        }
    }

    override fun refresh() {
        // This resends the applied type, the same as a Cancel tap.
        videoAspectRatioViewListener?.onAppliedAspectRatioClicked(appliedAspectType)

    }

    interface AspectRatioListener {
        fun onSelectedAspectRatioClicked(aspectType: AspectRatio.AspectType)
        fun onAppliedAspectRatioClicked(aspectType: AspectRatio.AspectType)
        fun onAspectRatioItemSelected(aspectType: AspectRatio.AspectType)
    }

}
