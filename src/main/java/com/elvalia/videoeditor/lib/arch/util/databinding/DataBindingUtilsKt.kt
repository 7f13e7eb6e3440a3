/*
 * Inflates a data-binding layout with this ViewGroup as parent; by default the view is attached,
 * so pass false when the parent will attach it itself.
 */
@file:JvmName("DataBindingUtilsKt")

package com.elvalia.videoeditor.lib.arch.util.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

fun <T : ViewDataBinding> ViewGroup.inflateBinding(layoutRes: Int, attachToParent: Boolean = true): T {
    return DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, this, attachToParent)
}
