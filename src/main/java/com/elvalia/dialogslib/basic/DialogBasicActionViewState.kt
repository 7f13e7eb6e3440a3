/*
 * Turns a nullable BasicActionDialogConfig into the strings, colors and visibilities the dialog
 * layout binds to. Each getter falls back when the config or its field is null: empty text, gone
 * views, and default color resources. Text and text colors are resolved against a Context, while
 * the background getters return unresolved color resource ids.
 */
package com.elvalia.dialogslib.basic

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import com.elvalia.dialogslib.R

data class DialogBasicActionViewState(val basicActionDialogConfig: BasicActionDialogConfig?) {

    /** Empty without a config. */
    fun getTitle(context: Context): String =
        basicActionDialogConfig?.title?.let { context.getString(it) } ?: ""

    /**
     * Only null hides the description; unlike the button getters below, an id of 0 is not treated
     * as absent.
     */
    fun getDescriptionVisibility(): Int =
        if (basicActionDialogConfig?.description != null) View.VISIBLE else View.GONE

    fun getDescription(context: Context): String {
        return basicActionDialogConfig?.description?.let { context.getString(it) } ?: ""
    }

    /**
     * Always 0, whatever the config holds.
     */
    @Dimension
    fun getDefaultOffset(): Int = 0

    /**
     * White is the default when the config gives no text color.
     */
    fun getPrimaryButtonTextColor(context: Context): Int =
        ContextCompat.getColor(context, basicActionDialogConfig?.primaryButtonTextColor ?: R.color.colorWhite)

    /**
     * Returns the resource id, not a color; applyRoundedBackground takes ids in this form.
     */
    @ColorRes
    fun getPrimaryBackgroundColorRes(): Int = basicActionDialogConfig?.primaryButtonBackgroundColor ?: R.color.colorActionPrimaryDefault


    fun getPrimaryButtonText(context: Context): String =
        basicActionDialogConfig?.primaryButtonText?.let { context.getString(it) } ?: ""

    /**
     * Hidden only when the config has no primary text (none, or 0).
     */
    fun getPrimaryButtonVisibility(): Int {
        val id = basicActionDialogConfig?.primaryButtonText
        return if (id != null && id != 0) View.VISIBLE else View.GONE
    }

    /**
     * Same rule as the primary button: a null or 0 text id hides it.
     */
    fun getSecondaryButtonVisibility(): Int {
        val id = basicActionDialogConfig?.secondaryButtonText
        return if (id != null && id != 0) View.VISIBLE else View.GONE
    }

    fun getSecondaryButtonText(context: Context): String =
        basicActionDialogConfig?.secondaryButtonText?.let { context.getString(it) } ?: ""

    /**
     * The secondary button defaults to a transparent white background, where the primary has its
     * own default color.
     */
    @ColorRes
    fun getSecondaryBackgroundColorRes(): Int = basicActionDialogConfig?.secondaryButtonBackgroundColor
        ?: R.color.colorWhiteTransparent

    fun getSecondaryButtonTextColor(context: Context): Int =
        ContextCompat.getColor(context, basicActionDialogConfig?.secondaryButtonTextColor ?: R.color.colorWhite)
}
