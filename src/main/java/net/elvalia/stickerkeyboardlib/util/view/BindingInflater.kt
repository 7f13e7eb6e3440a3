package net.elvalia.stickerkeyboardlib.util.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Inflates a list row's layout with its binding, using the parent's context and layout params.
 */
object BindingInflater {
    fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int, attachToParent: Boolean): ViewDataBinding {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutRes, parent, attachToParent)
    }
}
