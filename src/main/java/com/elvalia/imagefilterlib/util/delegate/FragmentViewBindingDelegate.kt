/*
 * Inflates a fragment's data-binding layout the first time the property is read, then returns that
 * same cached instance on every later read.
 */
package com.elvalia.imagefilterlib.util.delegate

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<R : Fragment, T : ViewDataBinding>(
    private val layoutRes: Int
) {

    private var binding: T? = null

    operator fun getValue(thisRef: R, property: KProperty<*>): T {
        if (binding == null) {
            val layoutInflater = thisRef.layoutInflater
            // The fragment's view is cast to a ViewGroup and used as the parent, or null is used
            // before the view exists; the binding is never attached to it.
            val viewGroup = thisRef.view as ViewGroup?
            binding = DataBindingUtil.inflate(layoutInflater, layoutRes, viewGroup, false)
        }
        return binding!!
    }
}
