/*
 * Shows an ErrorBottomSheetDialog on the activity's supportFragmentManager, with title and
 * subtitle given as string resource ids that are resolved through the activity first. The variants
 * differ only in the button callbacks they pass: both buttons finish the activity, the dialog
 * keeps its own defaults, the caller supplies lambdas, or the caller supplies only a positive one.
 */
package com.elvalia.videoeditor.lib.arch.util.helper

import androidx.fragment.app.FragmentActivity
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.ui.errordialog.ErrorBottomSheetDialog

object ErrorDialogHelper {

    /**
     * Both buttons call finish, so the screen closes whichever button the user picks.
     */
    @JvmStatic
    fun showErrorAndFinish(activity: FragmentActivity, title: Int, subtitle: Int) {
        ErrorBottomSheetDialog.show(
            activity.supportFragmentManager,
            activity.getString(title),
            activity.getString(subtitle),
            onPositiveClicked = { activity.finish() },
            onNegativeClicked = { activity.finish() }
        )
    }

    /**
     * Passes no button callbacks, so the dialog uses whatever defaults ErrorBottomSheetDialog.show
     * declares.
     */
    @JvmStatic
    fun showErrorWithDefaults(activity: FragmentActivity, title: Int, subtitle: Int) {
        ErrorBottomSheetDialog.show(
            activity.supportFragmentManager,
            activity.getString(title),
            activity.getString(subtitle)
        )
    }

    /**
     * If title or subtitle is left out, it falls back to R.string.error, and a callback that is
     * left out does nothing.
     */
    @JvmStatic
    fun showErrorDialog(
        activity: FragmentActivity,
        title: Int = R.string.error,
        subtitle: Int = R.string.error,
        onPositiveClicked: () -> Unit = {},
        onNegativeClicked: () -> Unit = {}
    ) {
        ErrorBottomSheetDialog.show(
            activity.supportFragmentManager,
            activity.getString(title),
            activity.getString(subtitle),
            onPositiveClicked = onPositiveClicked,
            onNegativeClicked = onNegativeClicked
        )
    }

    /**
     * Delegates to showErrorDialog, so the negative button gets its empty default.
     */
    @JvmStatic
    fun showErrorDialogWithPositive(
        activity: FragmentActivity,
        title: Int,
        subtitle: Int,
        onPositiveClicked: () -> Unit
    ) {
        showErrorDialog(
            activity,
            title,
            subtitle,
            onPositiveClicked = onPositiveClicked
        )
    }

}
