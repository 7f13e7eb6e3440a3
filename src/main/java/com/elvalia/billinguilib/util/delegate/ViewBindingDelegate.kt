/*
 * Backs a fragment property with a data binding inflated from layoutRes with the fragment's
 * inflater on first read, then returns that same cached binding on every later read.
 */
package com.elvalia.billinguilib.util.delegate

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class ViewBindingDelegate<R : Fragment, T : ViewDataBinding>(
    private val layoutRes: Int,
) {

    private var binding: T? = null

    operator fun getValue(thisRef: R, property: KProperty<*>): T {
        if (binding == null) {
            binding = DataBindingUtil.inflate(thisRef.layoutInflater, layoutRes, thisRef.view as ViewGroup?, false)
        }
        return binding!!
    }
}
