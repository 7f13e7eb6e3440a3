/*
 * Wraps a decoded bitmap, which is null when decoding failed.
 */
package net.elvalia.stickerkeyboardlib.util.bitmap

import android.graphics.Bitmap

data class BitmapData(val bitmap: Bitmap?)
