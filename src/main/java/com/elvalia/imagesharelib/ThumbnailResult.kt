/*
 * Carries the decoded thumbnail, or null when none was produced.
 */
package com.elvalia.imagesharelib

import android.graphics.Bitmap

data class ThumbnailResult(
        val thumbnailBitmap: Bitmap?
)
