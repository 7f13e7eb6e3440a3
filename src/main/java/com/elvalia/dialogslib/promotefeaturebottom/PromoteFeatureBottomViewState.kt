/*
 * Holds resource ids for the promote-feature sheet and resolves them against a Context on demand.
 * The layout can then read strings, a drawable and a color without the state keeping any Context.
 * ContextCompat handles the drawable and color lookups across API levels.
 */
package com.elvalia.dialogslib.promotefeaturebottom

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

data class PromoteFeatureBottomViewState(
    @DrawableRes val promotionDrawableRes: Int,
    @DrawableRes val buttonBackgroundDrawableRes: Int,
    @StringRes val titleTextRes: Int,
    @StringRes val buttonTextRes: Int,
    @ColorRes val buttonTextColor: Int
) {
    fun getTitle(context: Context): String {
        return context.getString(titleTextRes)
    }

    fun getButtonText(context: Context): String {
        return context.getString(buttonTextRes)
    }

    fun getButtonBackground(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, buttonBackgroundDrawableRes)
    }

    fun getButtonTextColor(context: Context): Int {
        return ContextCompat.getColor(context, buttonTextColor)
    }
}
