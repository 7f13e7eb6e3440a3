package com.elvalia.android_core.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Inflates [layoutRes] with this as parent (attached only if asked, as list items are not) and binds it. */
fun <T : ViewDataBinding> ViewGroup.inflateBinding(@LayoutRes layoutRes: Int, attachToParent: Boolean = false): T =
    DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, this, attachToParent)

/** Width of the screen in pixels. */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels
