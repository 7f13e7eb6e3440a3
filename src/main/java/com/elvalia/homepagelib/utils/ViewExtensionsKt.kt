/*
 * Small View, Context and ViewGroup helpers for finding the hosting AppCompatActivity, inflating
 * data-binding layouts, reading display size and hiding views.
 */
package com.elvalia.homepagelib.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Unwraps the ContextWrapper chain through baseContext until an AppCompatActivity appears; a chain
 * that ends in a non-wrapper, such as an application context's base, gives null.
 */
fun View.getHostActivity(): AppCompatActivity? {
    var activityContext: Context = context

    while (activityContext is ContextWrapper) {
        if (activityContext is AppCompatActivity) {
            return activityContext
        }
        activityContext = activityContext.baseContext
    }

    return null
}

fun Context.getHostActivity(): AppCompatActivity? {
    var activityContext: Context = this
    while (activityContext is ContextWrapper) {
        if (activityContext is AppCompatActivity) {
            return activityContext
        }
        activityContext = activityContext.baseContext
    }

    return null
}

fun <T : ViewDataBinding> ViewGroup.inflateCustomView(layoutRes: Int, attachToParent: Boolean): T{
    return DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, this, attachToParent)
}

/**
 * Never attaches, because the adapter adds its items to the parent itself, but still passes the
 * parent so its layout params apply.
 */
fun <T: ViewDataBinding> ViewGroup.inflateAdapterItem(layoutRes: Int) : T {
    return DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, this, false)
}

/**
 * Resources.getSystem reads the whole display's metrics in pixels, independent of any window or
 * Context.
 */
fun screenWidth() = Resources.getSystem().displayMetrics.widthPixels

fun screenHeight() = Resources.getSystem().displayMetrics.heightPixels

fun View.gone() {
    this.visibility = View.GONE
}
