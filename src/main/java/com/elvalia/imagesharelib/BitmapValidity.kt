package com.elvalia.imagesharelib

import android.graphics.Bitmap

/**
 * A bitmap that can still be drawn: present and not recycled.
 */
fun isBitmapValid(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled
