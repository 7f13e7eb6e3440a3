/*
 * Carries the optional preview bitmap that the image filter view model starts from.
 */
package com.elvalia.imagefilterlib.viewmodel

import android.graphics.Bitmap

data class ImageFilterViewModelInitialData(
    val previewBitmap: Bitmap?,
)
