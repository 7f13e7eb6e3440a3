package com.elvalia.imagefilterlib.util.view

import android.widget.SeekBar

/**
 * A seek bar listener whose callbacks do nothing, so a caller overrides only those it needs.
 */
open class SimpleSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
