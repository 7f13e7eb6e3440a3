package com.elvalia.canvastext

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.elvalia.sticker.StickerFrameLayout

/**
 * Draws texts of the editor canvas, on screen (CanvasTextView) and into the export's overlay
 * images; runs the text editor (a text field with a done button over the editor's text
 * container) that puts a new CanvasTextView on the sticker layer, and keeps the texts across a
 * recreation of the screen.
 */
class TextCanvasRenderer {

    /** Opens the editor in the container; done with some text adds it, centred, to the layer. */
    fun openTextEditor(activity: Activity, stickerFrame: StickerFrameLayout, containerId: Int) {
        val container = activity.findViewById<ViewGroup>(containerId) ?: return
        if (container.findViewWithTag<LinearLayout>(EDITOR_TAG) != null) return
        val input = EditText(activity).apply { setTextColor(Color.WHITE) }
        val editor = LinearLayout(activity).apply {
            tag = EDITOR_TAG
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.argb(0xCC, 0, 0, 0))
            isClickable = true
            addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(Button(activity).apply {
                text = activity.getString(android.R.string.ok)
                setOnClickListener {
                    val message = input.text.toString()
                    container.removeView(this@apply.parent as LinearLayout)
                    if (message.isNotBlank()) addText(activity, stickerFrame, TextData(message).apply { snapMode = true })
                }
            })
        }
        container.addView(editor, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        input.requestFocus()
    }

    /** Closes an open editor; true when there was one. */
    fun closeEditor(activity: Activity): Boolean {
        val editor = activity.window?.decorView?.findViewWithTag<LinearLayout>(EDITOR_TAG) ?: return false
        (editor.parent as? ViewGroup)?.removeView(editor)
        return true
    }

    /** This editor has no overlay panel besides the editor itself, so there is nothing to close. */
    fun closeOverlay(activity: Activity): Boolean = false

    /** Redraws the texts the layer holds after the screen is created again. */
    fun restoreTextViews(activity: Activity, stickerFrame: StickerFrameLayout, containerId: Int) {
        refreshTextViews(stickerFrame)
    }

    fun saveTextState(outState: Bundle, stickerFrame: StickerFrameLayout) {
        val messages = ArrayList<String>()
        val matrices = ArrayList<FloatArray>()
        val snapModes = ArrayList<Boolean>()
        for (i in 0 until stickerFrame.childCount) {
            val view = stickerFrame.getChildAt(i) as? CanvasTextView ?: continue
            messages.add(view.textData.message)
            matrices.add(FloatArray(9).also { view.textData.canvasMatrix.getValues(it) })
            snapModes.add(view.textData.snapMode)
        }
        outState.putBooleanArray(KEY_SNAP_MODES, snapModes.toBooleanArray())
        outState.putStringArrayList(KEY_MESSAGES, messages)
        outState.putSerializable(KEY_MATRICES, matrices)
    }

    /** Puts the saved texts back on the layer, each telling the listener when selected. */
    fun restoreTextState(
        activity: Activity,
        savedInstanceState: Bundle?,
        stickerFrame: StickerFrameLayout,
        containerId: Int,
        listener: CanvasTextView.TextAndStickerSelectedListener?
    ) {
        val messages = savedInstanceState?.getStringArrayList(KEY_MESSAGES) ?: return
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val matrices = savedInstanceState.getSerializable(KEY_MATRICES) as? ArrayList<FloatArray> ?: return
        val snapModes = savedInstanceState.getBooleanArray(KEY_SNAP_MODES)
        messages.forEachIndexed { index, message ->
            val data = TextData(message)
            data.snapMode = snapModes?.getOrNull(index) ?: false
            matrices.getOrNull(index)?.let { data.canvasMatrix.setValues(it) }
            addText(activity, stickerFrame, data).setTextAndStickerSelectedListner(listener)
        }
    }

    private fun addText(activity: Activity, stickerFrame: StickerFrameLayout, data: TextData): CanvasTextView {
        val view = CanvasTextView(activity)
        view.textData.message = data.message
        view.textData.snapMode = data.snapMode
        view.textData.canvasMatrix.set(data.canvasMatrix)
        stickerFrame.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return view
    }

    companion object {
        private const val EDITOR_TAG = "canvas_text_editor"
        private const val KEY_MESSAGES = "canvas_text_messages"
        private const val KEY_MATRICES = "canvas_text_matrices"
        private const val KEY_SNAP_MODES = "canvas_text_snap_modes"

        /**
         * Draws the message's lines centred on the text's origin, or on the middle of a canvas of
         * canvasWidth in snap mode; the caller's canvas matrix places the text.
         */
        @JvmStatic
        fun drawTextData(canvas: Canvas, textData: TextData, canvasWidth: Int) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = textData.textColor
                textSize = textData.textSize
                textAlign = Paint.Align.CENTER
            }
            val lines = textData.message.split('\n')
            val lineHeight = paint.fontSpacing
            val originX = if (textData.snapMode) canvasWidth / 2f else 0f
            val originY = if (textData.snapMode) canvasWidth / 2f else 0f
            var y = originY - lineHeight * (lines.size - 1) / 2f - (paint.ascent() + paint.descent()) / 2f
            for (line in lines) {
                canvas.drawText(line, originX, y, paint)
                y += lineHeight
            }
        }

        /** Redraws every text of the layer. */
        @JvmStatic
        fun refreshTextViews(layout: StickerFrameLayout) {
            for (i in 0 until layout.childCount) {
                (layout.getChildAt(i) as? CanvasTextView)?.invalidate()
            }
        }
    }
}
