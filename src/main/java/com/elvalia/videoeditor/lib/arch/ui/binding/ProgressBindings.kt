/*
 * Binds an Int to a CircularProgressBar by passing it straight to setProgress.
 */
@file:JvmName("ProgressBindings")

package com.elvalia.videoeditor.lib.arch.ui.binding

import androidx.databinding.BindingAdapter
import com.elvalia.videoeditor.lib.util.CircularProgressBar

@BindingAdapter("circularProgressBarProgress")
fun CircularProgressBar.bindProgress(progress: Int) {
    setProgress(progress)
}
