/*
 * Panel for choosing a video background as a color, a pattern bitmap or a blur, with an intensity
 * seek bar and Apply and Cancel buttons. It holds two sets of background state: the applied
 * values, set only by updateBackground, and the picked values, changed by PatternHelper callbacks
 * and the seek bar. Each pick goes to VideoPatternViewListener at once for preview. Apply reports
 * the picked set through onBackgroundConfirmed, while Cancel and refresh report the applied set
 * through onBackgroundSelected. Cancel reads backgroundType with !!, so updateBackground must run
 * first.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videopatternview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.elvalia.pattern.PatternHelper
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.BackgroundType
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.RenderType
import com.elvalia.videoeditor.lib.arch.ui.listener.SeekBarChangeAdapter
import com.elvalia.videoeditor.lib.arch.ui.main.ViewSwitcher
import androidx.core.content.ContextCompat.getColor
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.FilterPatternBindingBase

class VideoPatternView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewSwitcher.Refreshable {

    private val binding = inflateBinding<FilterPatternBindingBase>(R.layout.view_video_pattern)
    private lateinit var patternHelper: PatternHelper
    /**
     * Null until setupPatternView runs, so refresh and the pattern callbacks send nothing before
     * setup.
     */
    private var listener: VideoPatternViewListener? = null

    // Last applied background state
    private var backgroundType: BackgroundType? = null
    private var colorValue = 0
    private var patternBitmap: Bitmap? = null
    private var progress = 0

    // Background state picked but not yet applied
    private var pickedBackgroundType: BackgroundType? = null
    private var pickedColor = 0
    private var pickedBitmap: Bitmap? = null
    private var pickedProgress = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ColorDrawable(ContextCompat.getColor(context, R.color.colorGrayBackground))
    }

    /**
     * Call once after construction; each call builds a new PatternHelper and replaces every click
     * and seek bar listener below.
     */
    fun setupPatternView(
        activity: FragmentActivity,
        videoPatternViewListener: VideoPatternViewListener
    ) {

        listener = videoPatternViewListener

        // patternListener is declared further down, but property initializers finish during
        // construction, so it is ready here.
        patternHelper = PatternHelper(
            activity,
            patternListener,
            binding.colorPatternLayout,
            binding.colorPatternRecyclerView,
            getColor(context, R.color.colorGrayBackground),
            getColor(context, R.color.colorSelected)
        )

        patternHelper.setupPatterns(
            activity,
            getColor(context, R.color.colorGrayBackground),
            getColor(context, R.color.colorSelected)
        )

        binding.patternRecyclerView.adapter = patternHelper.patternAdapter

        binding.downloadPatternView.setOnClickListener {
            patternHelper.showPatterns(
                activity,
                getColor(context, R.color.colorGrayBackground),
                getColor(context, R.color.colorSelected)
            )
        }

        // Back only hides the panels; the picked values stay and nothing is reported.
        binding.backView.setOnClickListener {
            hidePanels()
        }

        // Sends the picked set; the applied fields are not changed here and only move when
        // updateBackground is called again.
        binding.applyButton.setOnClickListener {
            hidePanels()
            videoPatternViewListener.onBackgroundConfirmed(
                pickedBackgroundType!!,
                pickedColor,
                pickedBitmap,
                pickedProgress
            )
        }

        // Sends the applied set so the listener can drop the preview; the picked values are left
        // as they are.
        binding.cancelButton.setOnClickListener {
            hidePanels()
            videoPatternViewListener.onBackgroundSelected(
                previousBackgroundType = backgroundType!!,
                backgroundColor = colorValue,
                bitmap = patternBitmap,
                progress = progress
            )
        }

        binding.intensitySeekBar.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Zero is ignored: moving the bar to 0 leaves pickedProgress at its last nonzero
                // value and sends no onProgressChanged.
                if (progress != 0) {
                    pickedProgress = progress
                    videoPatternViewListener.onProgressChanged(progress)
                }
            }
        })
    }

    private fun hidePanels() {
        binding.colorPatternLayout.visibility = View.INVISIBLE
        binding.bottomLayout.visibility = View.INVISIBLE
    }

    /**
     * Re-sends the applied set; the safe call skips the argument list too, so backgroundType!! is
     * only read once a listener exists.
     */
    override fun refresh() {
        listener?.onBackgroundSelected(
            previousBackgroundType = backgroundType!!,
            backgroundColor = colorValue,
            bitmap = patternBitmap,
            progress = progress
        )
    }

    /**
     * Sets both the applied and picked state from outside; type and progress are always stored,
     * color and bitmap only in some cases.
     */
    fun updateBackground(
        backgroundType: BackgroundType,
        renderType: RenderType,
        color: Int,
        bitmap: Bitmap?,
        progress: Int
    ) {
        this.backgroundType = backgroundType
        pickedBackgroundType = backgroundType
        this.progress = progress
        // Example: PATTERN with a render type other than BACKGROUND records PATTERN but keeps the
        // older patternBitmap and pickedBitmap; BLUR never touches color or bitmap.
        if (renderType == RenderType.BACKGROUND) {
            when (backgroundType) {
                BackgroundType.COLOR -> {
                    colorValue = color
                    pickedColor = color
                }
                BackgroundType.PATTERN -> {
                    patternBitmap = bitmap
                    pickedBitmap = bitmap
                }
                else -> {
                }
            }
        }
        // Setting progress fires the change listener if the value differs. A nonzero value then
        // also updates pickedProgress and calls onProgressChanged.
        binding.intensitySeekBar.progress = progress
    }

    /**
     * Turns PatternHelper events into picked state plus preview calls; onClear and
     * onBitmapSelected keep the adapter's empty bodies.
     */
    private val patternListener = object : VideoPatternListenerAdapter() {

        override fun onPatternSelected(index: Int, bitmap: Bitmap?, value: Int) {
            // A null bitmap is taken as a blur, a non-null one as a pattern; the bitmap is passed
            // on either way.
            if (bitmap == null) {
                pickedBitmap = null
                pickedBackgroundType = BackgroundType.BLUR
            } else {
                pickedBitmap = bitmap
                pickedBackgroundType = BackgroundType.PATTERN
            }
            listener?.onPatternChanged(bitmap, value)
        }

        // Picking a color switches the picked type to COLOR but leaves pickedBitmap, so a later
        // Apply still carries the old bitmap.
        override fun onColorSelected(value: Int) {
            pickedColor = value
            pickedBackgroundType = BackgroundType.COLOR
            listener?.onColorChanged(value)
        }

        override fun onProgressSelected(progress: Int) {
            // The bottom layout shows only for values of 2 or more: 1 hides it, 2 shows it.
            binding.bottomLayout.visibility = if (progress < 2) View.INVISIBLE else View.VISIBLE
        }

        override fun onOrientationSelected(
            orientation: GradientDrawable.Orientation,
            index: Int,
            value: Int
        ) {
        }
    }

    /**
     * Change calls arrive while picking; onBackgroundSelected carries the applied set, and
     * onBackgroundConfirmed the picked set, whose type goes in the previousBackgroundType
     * parameter.
     */
    interface VideoPatternViewListener {
        fun onColorChanged(color: Int)
        fun onPatternChanged(bitmap: Bitmap?, rotateIntensity: Int)
        fun onBackgroundSelected(
            previousBackgroundType: BackgroundType?,
            backgroundColor: Int,
            bitmap: Bitmap?, progress: Int
        )

        fun onProgressChanged(progress: Int)
        fun onBackgroundConfirmed(
            previousBackgroundType: BackgroundType?, backgroundColor: Int,
            bitmap: Bitmap?, progress: Int
        )
    }
}
