/*
 * One promoted app: package, name, icon URL, and a settable icon bitmap.
 */
package com.elvalia.homepagelib.promo.model

import android.graphics.Bitmap

data class PromotedAppItem(
    val packageName: String,
    val appName: String,
    val appIconUrl: String,
    var appIconBitmap: Bitmap?
)
