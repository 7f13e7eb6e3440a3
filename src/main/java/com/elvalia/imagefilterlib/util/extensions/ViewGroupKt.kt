/*
 * Inflates data-binding layouts with this ViewGroup's context, passing it as the parent so the
 * root view receives layout params that suit this group.
 */
package com.elvalia.imagefilterlib.util.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

fun <T : ViewDataBinding> ViewGroup.inflate(layoutRes: Int): T {
    return DataBindingUtil.inflate(
        LayoutInflater.from(context),
        layoutRes,
        this,
        false
    )
}

/**
 * Works like inflate, but the root view is also added to this ViewGroup as a child.
 */
fun <T : ViewDataBinding> ViewGroup.inflateAndAttach(layoutRes: Int): T {
    return DataBindingUtil.inflate(
        LayoutInflater.from(context),
        layoutRes,
        this,
        true
    )
}
