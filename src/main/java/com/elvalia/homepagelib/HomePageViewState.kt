/*
 * Turns the home page configuration into values a layout can bind: View visibilities, resolved
 * colors, tinted icon drawables and button label strings. Three optional layout states decide
 * whether the five, four and two button layouts show. bottomButtonConfig supplies resource ids for
 * four bottom buttons, and mode supplies the color resource ids. Every getter reads only the
 * constructor values and the passed Context, so the calls can come in any order and can be
 * repeated.
 */
package com.elvalia.homepagelib

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.elvalia.common.AdPolicy
import com.elvalia.homepagelib.config.BottomButtonConfig
import com.elvalia.homepagelib.config.fivebutton.FiveButtonLayoutViewState
import com.elvalia.homepagelib.fourbutton.FourButtonResources
import com.elvalia.homepagelib.twobutton.TwoButtonResources

data class HomePageViewState(
    val fiveButtonLayoutViewState: FiveButtonLayoutViewState?,
    val fourButtonLayoutViewState: FourButtonResources?,
    val twoButtonLayoutViewState: TwoButtonResources?,
    val bottomButtonConfig: BottomButtonConfig,
    val mode: Mode
) {

    /**
     * A layout is shown exactly when its state object is non-null, and GONE also frees its space
     * in the parent.
     */
    fun getFourButtonVisibility() = if (fourButtonLayoutViewState == null) View.GONE else View.VISIBLE

    fun getTwoButtonVisibility() = if (twoButtonLayoutViewState == null) View.GONE else View.VISIBLE

    fun getFiveButtonVisibility() = if (fiveButtonLayoutViewState == null) View.GONE else View.VISIBLE

    /**
     * Visibility of each bottom button follows its image id only, so a button with a text id but
     * image id 0 is GONE.
     */
    fun getButtonOneVisibility() = if (bottomButtonConfig.buttonOneImage != 0) View.VISIBLE else View.GONE

    fun getButtonTwoVisibility() = if (bottomButtonConfig.buttonTwoImage != 0) View.VISIBLE else View.GONE

    fun getButtonThreeVisibility() = if (bottomButtonConfig.buttonThreeImage != 0) View.VISIBLE else View.GONE

    fun getButtonFourVisibility() = if (bottomButtonConfig.buttonFourImage != 0) View.VISIBLE else View.GONE

    fun getPrimaryColor(context: Context): Int {
        return ContextCompat.getColor(context, mode.backgroundColor)
    }

    fun getSecondaryColor(context: Context): Int {
        return ContextCompat.getColor(context, mode.textColor)
    }

    /**
     * Id 0 marks an unset image, since no Android resource has id 0, so null is returned without a
     * lookup. The tint from mode.iconTint is applied only when getDrawable actually returns a
     * drawable.
     */
    fun getButtonOneDrawable(context: Context): Drawable? {
        if (bottomButtonConfig.buttonOneImage != 0) {
            return ContextCompat.getDrawable(context, bottomButtonConfig.buttonOneImage)?.also {
                DrawableCompat.setTint(it, ContextCompat.getColor(context, mode.iconTint))
            }
        } else {
            return null
        }
    }

    /**
     * Returns null for id 0, while a nonzero id missing from the resources makes getString throw.
     */
    fun getButtonOneText(context: Context) =
        if (bottomButtonConfig.buttonOneText != 0) {
            context.getString(bottomButtonConfig.buttonOneText)
        } else {
            null
        }

    fun getButtonTwoDrawable(context: Context): Drawable? {
        if (bottomButtonConfig.buttonTwoImage != 0) {
            return ContextCompat.getDrawable(context, bottomButtonConfig.buttonTwoImage)?.also {
                DrawableCompat.setTint(it, ContextCompat.getColor(context, mode.iconTint))
            }
        } else {
            return null
        }
    }

    fun getButtonTwoText(context: Context) =
        if (bottomButtonConfig.buttonTwoText != 0) {
            context.getString(bottomButtonConfig.buttonTwoText)
        } else {
            null
        }

    fun getButtonThreeDrawable(context: Context): Drawable? {
        if (bottomButtonConfig.buttonThreeImage != 0) {
            return ContextCompat.getDrawable(context, bottomButtonConfig.buttonThreeImage)?.also {
                // The pro-only button keeps its own colors while it is shown to non-pro users
                if (isProUser(context) || !shouldShowProOnlyButton(context)) {
                    DrawableCompat.setTint(it, ContextCompat.getColor(context, mode.iconTint))
                }
            }
        } else {
            return null
        }
    }

    fun getButtonThreeText(context: Context) =
        if (bottomButtonConfig.buttonThreeText != 0) {
            context.getString(bottomButtonConfig.buttonThreeText)
        } else {
            null
        }

    /**
     * Pro status is read from AdPolicy on each call and is not cached in this state.
     */
    fun isProUser(context: Context) = AdPolicy.isAdFree(context)

    /**
     * True only for a user who is not ad-free while the config enables the pro button.
     */
    fun shouldShowProOnlyButton(context: Context) =
        !isProUser(context) && bottomButtonConfig.isProEnabled

    fun getButtonFourDrawable(context: Context): Drawable? {
        if (bottomButtonConfig.buttonFourImage != 0) {
            return ContextCompat.getDrawable(context, bottomButtonConfig.buttonFourImage)
                ?.also {
                    DrawableCompat.setTint(it, ContextCompat.getColor(context, mode.iconTint))
                }
        } else {
            return null
        }
    }

    fun getButtonFourText(context: Context) =
        if (bottomButtonConfig.buttonFourText != 0) {
            context.getString(bottomButtonConfig.buttonFourText)
        } else {
            null
        }

}
