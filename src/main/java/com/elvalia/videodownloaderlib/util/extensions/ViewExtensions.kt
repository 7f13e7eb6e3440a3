/*
 * Holds small UI helpers for snackbars, popups, recycler animations, drawers and trimmed text. It
 * also builds a yes/no dialog from the DialogYesNoBinding layout, which showYesNoDialog fills in,
 * shows and then widens through setDialogSize to a fraction of the screen width.
 */
package com.elvalia.videodownloaderlib.util.extensions

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.snackbar.Snackbar
import com.elvalia.videodownloaderlib.binding.DialogYesNoBinding

fun View.makeSnackbar(message: String, length: Int): Snackbar {
    // Only creates the snackbar; the caller must call show().
    return Snackbar.make(this, message, length)
}

/**
 * The item animator must be a SimpleItemAnimator; a null or different animator makes the cast
 * throw.
 */
fun RecyclerView.disableItemAnimations() {
    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
}

fun DrawerLayout.closeDrawers() {
    // The unqualified call resolves to DrawerLayout's own member function, and it runs only when a
    // start or end drawer is open.
    if (isDrawerOpen(Gravity.START) || isDrawerOpen(Gravity.END)) {
        closeDrawers()
    }
}

fun EditText.getTrimmedText(): String {
    return text.trim().toString()
}

fun View.createPopupWindow(): PopupWindow {
    // The final true makes the popup focusable, so it takes input and touches outside dismiss it.
    return PopupWindow(
        this,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    )
}

fun ViewDataBinding.showSnackbar(message: String, length: Int) {
    Snackbar.make(root, message, length).show()
}

fun View.showYesNoDialog(
    title: String,
    positiveText: String,
    negativeText: String,
    onClickedYesListener: () -> Unit
) {
    // The binding is inflated without a parent because the dialog supplies its own container
    // through setView.
    val dialogBinding =
        DialogYesNoBinding.inflate(
            LayoutInflater.from(
                context
            ),
            null,
            false
        )
    val yesOrNoDialog = AlertDialog.Builder(context).create()
    dialogBinding.titleView.text = title
    dialogBinding.yesButton.text = positiveText
    dialogBinding.noButton.text = negativeText
    // The yes action runs before the dialog is dismissed, and both buttons close the dialog.
    dialogBinding.yesButton.setOnClickListener {
        onClickedYesListener()
        yesOrNoDialog.dismiss()
    }
    dialogBinding.noButton.setOnClickListener {
        yesOrNoDialog.dismiss()
    }
    yesOrNoDialog.setView(dialogBinding.root)
    // A transparent window background leaves only the inflated layout's own background visible.
    yesOrNoDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    yesOrNoDialog.show()
    // Sizing runs after show(), so it copies and replaces the attributes of the already shown
    // window, here at 80% of screen width.
    yesOrNoDialog.setDialogSize(0.8f)
}

/**
 * width ratio should be 0 - 1
 * height ratio should be 0 - 1
 * this values represent ration of the device width or height (1.0f will fill all available space)
 */
fun AlertDialog.setDialogSize(widthRatio: Float, heightRatio: Float = 1.0f) {
    // With a 1080-pixel-wide screen and widthRatio 0.8f, the width becomes 864 pixels.
    val localDisplayMetrics = context.resources.displayMetrics
    val screenWidth = localDisplayMetrics.widthPixels
    val lp = WindowManager.LayoutParams()
    lp.copyFrom(window?.attributes)
    lp.width = (screenWidth * widthRatio).toInt()
    // The default ratio of 1.0f leaves the copied height untouched instead of filling the screen,
    // while 0.5f on a 2000-pixel screen sets 1000 pixels.
    if (heightRatio != 1.0f) lp.height = (localDisplayMetrics.heightPixels * heightRatio).toInt()
    window?.attributes = lp
}
