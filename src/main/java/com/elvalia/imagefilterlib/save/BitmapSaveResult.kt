/*
 * Pairs an output bitmap with the file path it was saved to; either may be null.
 */
package com.elvalia.imagefilterlib.save

import android.graphics.Bitmap

data class BitmapSaveResult(val bitmap: Bitmap?, val savedPath: String?) {

    companion object
}
