/*
 * Runs the block on the bitmap only when it is non-null and not yet recycled.
 */
package com.elvalia.billinguilib.d

import android.graphics.Bitmap

fun Bitmap?.runIfNotRecycled(block: Bitmap.() -> Unit) {
    if (this == null || this.isRecycled) {
        return
    }

    block()
}
