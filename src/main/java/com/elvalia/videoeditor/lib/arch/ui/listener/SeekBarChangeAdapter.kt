package com.elvalia.videoeditor.lib.arch.ui.listener

import android.widget.SeekBar

/**
 * Adapter for [SeekBar.OnSeekBarChangeListener] callbacks
 */
abstract class SeekBarChangeAdapter : SeekBar.OnSeekBarChangeListener {

    /**
     * Empty defaults let subclasses override only onProgressChanged, which stays abstract.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // No op
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // No op
    }
}
