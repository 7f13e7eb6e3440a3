/*
 * Converts a FiveButtonConfig into bindable values for the main button and four side buttons: a
 * background drawable, a white-tinted icon and a label string for each. The config is held
 * privately and never changed, so each getter is a lookup against the passed Context and may be
 * called in any order. Resource id 0 is treated as unset and becomes null, which the binding side
 * has to accept. Icons always get Color.WHITE rather than a mode tint, and backgrounds are
 * returned untinted.
 */
package com.elvalia.homepagelib.config.fivebutton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class FiveButtonLayoutViewState(private val fiveButtonConfig: FiveButtonConfig) {

    /**
     * Only side button four has a visibility getter. It follows isSideButtonFourAdVisible rather
     * than whether its image or text id is set, so a visible button may show no icon.
     */
    fun getSideButtonFourVisibility(): Int {
        return if (fiveButtonConfig.isSideButtonFourAdVisible) View.VISIBLE else View.GONE
    }

    /**
     * The id comes from the ButtonBackground value, so an entry whose backgroundRes is 0 yields
     * null instead of a resource lookup.
     */
    fun getMainButtonBackgroundDrawable(context: Context): Drawable? {
        return if (fiveButtonConfig.mainButtonBackground.backgroundRes != 0) {
            ContextCompat.getDrawable(context, fiveButtonConfig.mainButtonBackground.backgroundRes)
        } else {
            null
        }
    }

    /**
     * Each call loads a new drawable from the resources and tints it white. A null from
     * getDrawable skips the tint and is returned as is.
     */
    fun getMainButtonImageDrawable(context: Context): Drawable? {
        return if (fiveButtonConfig.mainButtonImage != 0) {
            ContextCompat.getDrawable(context, fiveButtonConfig.mainButtonImage)?.also {
                DrawableCompat.setTint(it, Color.WHITE)
            }
        } else {
            null
        }
    }

    /**
     * Null when the id is 0, while a nonzero id missing from the resources makes getString throw.
     */
    fun getMainButtonText(context: Context) =
        if (fiveButtonConfig.mainButtonText != 0) {
            context.getString(fiveButtonConfig.mainButtonText)
        } else {
            null
        }

    fun getSideButtonOneBackgroundDrawable(context: Context): Drawable? {
        return if (fiveButtonConfig.sideButtonOneBackground.backgroundRes != 0) {
            ContextCompat.getDrawable(context, fiveButtonConfig.sideButtonOneBackground.backgroundRes)
        } else {
            null
        }
    }

    fun getSideButtonOneImageDrawable(context: Context): Drawable? {
        return if (fiveButtonConfig.sideButtonOneImage != 0) {
            ContextCompat.getDrawable(context, fiveButtonConfig.sideButtonOneImage)?.also {
                DrawableCompat.setTint(it, Color.WHITE)
            }
        } else {
            null
        }
    }

    fun getSideButtonOneText(context: Context) =
        if (fiveButtonConfig.sideButtonOneText != 0) {
            context.getString(fiveButtonConfig.sideButtonOneText)
        } else {
            null
        }

    fun getSideButtonTwoBackgroundDrawable(context: Context): Drawable? {
        return if (fiveButtonConfig.sideButtonTwoBackground.backgroundRes != 0) {
            ContextCompat.getDrawable(context, fiveButtonConfig.sideButtonTwoBackground.backgroundRes)
        } else {
            null
        }
    }

    fun getSideButtonTwoImageDrawable(context: Context): Drawable? {
        return if (fiveButtonConfig.sideButtonTwoImage != 0) {
            ContextCompat.getDrawable(context, fiveButtonConfig.sideButtonTwoImage)?.also {
                DrawableCompat.setTint(it, Color.WHITE)
            }
        } else {
            null
        }
    }

    fun getSideButtonTwoText(context: Context) =
            if (fiveButtonConfig.sideButtonTwoText != 0) {
                context.getString(fiveButtonConfig.sideButtonTwoText)
            } else {
                null
            }

    fun getSideButtonThreeBackgroundDrawable(context: Context): Drawable? {
        return if (fiveButtonConfig.sideButtonThreeBackground.backgroundRes != 0) {
            ContextCompat.getDrawable(context, fiveButtonConfig.sideButtonThreeBackground.backgroundRes)
        } else {
            null
        }
    }

    fun getSideButtonThreeImageDrawable(context: Context): Drawable? {
        return if (fiveButtonConfig.sideButtonThreeImage != 0) {
            ContextCompat.getDrawable(context, fiveButtonConfig.sideButtonThreeImage)?.also {
                DrawableCompat.setTint(it, Color.WHITE)
            }
        } else {
            null
        }
    }

    fun getSideButtonThreeText(context: Context) =
            if (fiveButtonConfig.sideButtonThreeText != 0) {
                context.getString(fiveButtonConfig.sideButtonThreeText)
            } else {
                null
            }

    /**
     * Uses the same zero check as the other backgrounds. Side button four's background is returned
     * even while getSideButtonFourVisibility reports GONE.
     */
    fun getSideButtonFourBackgroundDrawable(context: Context): Drawable? {
        return if (fiveButtonConfig.sideButtonFourBackground.backgroundRes != 0) {
            ContextCompat.getDrawable(context, fiveButtonConfig.sideButtonFourBackground.backgroundRes)
        } else {
            null
        }
    }

    fun getSideButtonFourImageDrawable(context: Context): Drawable? {
        return if (fiveButtonConfig.sideButtonFourImage != 0) {
            ContextCompat.getDrawable(context, fiveButtonConfig.sideButtonFourImage)?.also {
                DrawableCompat.setTint(it, Color.WHITE)
            }
        } else {
            null
        }
    }

    /**
     * Like every label getter here, this returns String?, so an unset id 0 leaves the label null
     * rather than an empty string.
     */
    fun getSideButtonFourText(context: Context) =
            if (fiveButtonConfig.sideButtonFourText != 0) {
                context.getString(fiveButtonConfig.sideButtonFourText)
            } else {
                null
            }

}
