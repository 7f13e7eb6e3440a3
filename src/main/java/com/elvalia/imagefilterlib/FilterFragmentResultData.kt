/*
 * Carries an optional bitmap, its saved file path, and the chosen presets.
 */
package com.elvalia.imagefilterlib

import android.graphics.Bitmap

data class FilterFragmentResultData(
    val bitmap: Bitmap? = null,
    val bitmapSavedPath: String? = null,
    val presetFilterConfig: PresetFilterConfig? = null
)
