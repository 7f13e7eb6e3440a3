/*
 * Offers alignment choices for the video, keeping a saved alignment and aspect ratio next to a
 * pending choice. setAlignmentParams has to run first: it stores the saved pair, resets the
 * pending choice, and sets button icons and labels for the orientation. Each choice button updates
 * the pending alignment and reports it at once through onAlignmentChanged. Apply sends the pending
 * value through onAlignmentRequested, while cancel and refresh resend the saved pair. Only another
 * setAlignmentParams call replaces the saved pair.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoRendererParams
import com.elvalia.videoeditor.lib.arch.ui.main.ViewSwitcher.Refreshable
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.AspectBaseBinding

class VideoAlignmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Refreshable {


    /**
     * Optional. While it is null, taps still update the pending alignment, but nothing is
     * reported.
     */
    var videoAlignmentViewListener: VideoAlignmentViewListener? = null

    private val binding: AspectBaseBinding = inflateBinding(R.layout.view_video_alignment_view)

    /**
     * Example of the two fields: after setAlignmentParams with CENTER, tapping the button that
     * sends LEFT_OR_TOP leaves this at CENTER and sets currentAlignment to LEFT_OR_TOP. Apply then
     * reports LEFT_OR_TOP, and cancel reports CENTER.
     */
    private var alignment = VideoAlignment.CENTER

    private var currentAlignment = VideoAlignment.CENTER

    /**
     * Assigned only in setAlignmentParams. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var oldAspectRatio: AspectRatio

    init {
        orientation = VERTICAL
        background =
            ColorDrawable(ContextCompat.getColor(context, R.color.colorGrayBackground))

        // The alignment each button sends is set by this wiring: buttonSquare sends ORIGINAL,
        // buttonOriginal sends FULL, buttonRightOrBottom sends CENTER, buttonFull sends
        // LEFT_OR_TOP and buttonLeftOrTop sends RIGHT_OR_BOTTOM.
        binding.buttonSquare.setOnClickListener {
            onOriginalClicked(it)
        }

        binding.buttonOriginal.setOnClickListener {
            onFullClicked(it)
        }

        binding.buttonRightOrBottom.setOnClickListener {
            onCenterClicked(it)
        }

        binding.buttonFull.setOnClickListener {
            onLeftOrTopClicked(it)
        }

        binding.buttonLeftOrTop.setOnClickListener {
            onRightOrBottomClicked(it)
        }

        // Cancel sends the saved alignment along with the saved ratio. Apply sends only the
        // pending alignment.
        binding.buttonCancel.setOnClickListener {
            onAspectRatioClicked(it)
        }

        binding.buttonApply.setOnClickListener {
            onCurrentAlignmentClicked(it)
        }
    }

    /**
     * The pending value is stored even when no listener is set, so a later apply still reports it.
     */
    private fun onOriginalClicked(view: View) {
        currentAlignment = VideoAlignment.ORIGINAL
        videoAlignmentViewListener?.onAlignmentChanged(VideoAlignment.ORIGINAL)
    }

    private fun onFullClicked(view: View) {
        currentAlignment = VideoAlignment.FULL
        videoAlignmentViewListener?.onAlignmentChanged(VideoAlignment.FULL)
    }

    private fun onCenterClicked(view: View) {
        currentAlignment = VideoAlignment.CENTER
        videoAlignmentViewListener?.onAlignmentChanged(VideoAlignment.CENTER)
    }

    private fun onLeftOrTopClicked(view: View) {
        currentAlignment = VideoAlignment.LEFT_OR_TOP
        videoAlignmentViewListener?.onAlignmentChanged(VideoAlignment.LEFT_OR_TOP)
    }

    private fun onRightOrBottomClicked(view: View) {
        currentAlignment = VideoAlignment.RIGHT_OR_BOTTOM
        videoAlignmentViewListener?.onAlignmentChanged(VideoAlignment.RIGHT_OR_BOTTOM)
    }

    private fun onCurrentAlignmentClicked(view: View) {
        videoAlignmentViewListener?.onAlignmentRequested(this.currentAlignment)
    }

    private fun onAspectRatioClicked(view: View) {
        videoAlignmentViewListener?.onAlignmentAndRatioChanged(this.alignment, oldAspectRatio)
    }

    /**
     * Re-sends the same saved pair as the cancel button, and likewise throws if setAlignmentParams
     * has not run.
     */
    override fun refresh() {
        videoAlignmentViewListener?.onAlignmentAndRatioChanged(this.alignment, oldAspectRatio)
    }


    /**
     * Overwrites both alignment fields with videoAlignment, which discards any pending choice, and
     * then reapplies icons and labels. Drawables are loaded from resources again on every call.
     */
    fun setAlignmentParams(
        alignmentOrientation: VideoRendererParams.AlignmentOrientation,
        videoAlignment: VideoAlignment,
        aspectRatio: AspectRatio
    ) {
        this.oldAspectRatio = aspectRatio
        this.alignment = videoAlignment
        this.currentAlignment = videoAlignment

        // Both this check and the next one test VERTICAL. Any other orientation value gets the
        // portrait and v icons.
        if (alignmentOrientation === VideoRendererParams.AlignmentOrientation.VERTICAL) {
            binding.buttonSquare.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.drawable.ic_crop_landscape_white_24dp),
                null,
                null
            )
        } else {
            binding.buttonSquare.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.drawable.ic_crop_portrait_white_24dp),
                null,
                null
            )
        }

        if (alignmentOrientation === VideoRendererParams.AlignmentOrientation.VERTICAL) {
            binding.buttonRightOrBottom.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.drawable.ic_crop_blur_h_white_24dp),
                null,
                null
            )
        } else {
            binding.buttonRightOrBottom.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.drawable.ic_crop_blur_v_white_24dp),
                null,
                null
            )
        }

        // This check tests HORIZONTAL instead, so only HORIZONTAL gets the left/right labels and
        // icons. VERTICAL or any other value gets fit-top/fit-bottom. Only the text and icons
        // change here; the alignment each button sends stays as wired in init.
        if (alignmentOrientation === VideoRendererParams.AlignmentOrientation.HORIZONTAL) {
            binding.buttonFull.text = context.getString(R.string.left)
            binding.buttonFull.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.drawable.ic_crop_blur_l_white_24dp),
                null,
                null
            )

            binding.buttonLeftOrTop.text = context.getString(R.string.right)
            binding.buttonLeftOrTop.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.drawable.ic_crop_blur_r_white_24dp),
                null,
                null
            )
        } else {
            binding.buttonFull.text = context.getString(R.string.fit_top)
            binding.buttonFull.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.drawable.ic_crop_blur_t_white_24dp),
                null,
                null
            )

            binding.buttonLeftOrTop.text = context.getString(R.string.fit_bottom)
            binding.buttonLeftOrTop.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.drawable.ic_crop_blur_b_white_24dp),
                null,
                null
            )
        }
    }

    interface VideoAlignmentViewListener {
        fun onAlignmentChanged(alignment: VideoAlignment)
        fun onAlignmentAndRatioChanged(alignment: VideoAlignment, aspectRatio: AspectRatio)
        fun onAlignmentRequested(alignment: VideoAlignment)
    }
}
