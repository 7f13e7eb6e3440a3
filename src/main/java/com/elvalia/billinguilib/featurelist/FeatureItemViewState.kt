/*
 * Holds one feature row's icon resource and title; loadDrawable resolves the icon through
 * ContextCompat.getDrawable and passes on its nullable result.
 */
package com.elvalia.billinguilib.featurelist

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

data class FeatureItemViewState(
    @DrawableRes val featureDrawableRes: Int,
    val featureTitle: String
) {

    fun loadDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, featureDrawableRes)
    }
}
