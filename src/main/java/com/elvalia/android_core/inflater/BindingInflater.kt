package com.elvalia.android_core.inflater

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.elvalia.android_core.extensions.inflateBinding

/** For adapters: the binding of a list item's layout, inflated for [parent] and not attached. */
object BindingInflater {
    fun <T : ViewDataBinding> inflate(parent: ViewGroup, @LayoutRes layoutRes: Int): T =
        parent.inflateBinding(layoutRes, false)
}
