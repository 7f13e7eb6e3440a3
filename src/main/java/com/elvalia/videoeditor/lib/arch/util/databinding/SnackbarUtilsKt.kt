/*
 * Shows a long snackbar for a string resource, anchored on the activity's root content view,
 * android.R.id.content.
 */
@file:JvmName("SnackbarUtilsKt")

package com.elvalia.videoeditor.lib.arch.util.databinding

import android.app.Activity
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

fun Activity.showSnackbar(@StringRes messageRes: Int) {
    Snackbar.make(findViewById(android.R.id.content), messageRes, Snackbar.LENGTH_LONG).show()
}
