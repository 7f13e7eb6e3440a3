/*
 * Property delegate that inflates a data binding for a fragment on the first read and caches it in
 * the binding field for later reads.
 */
package com.elvalia.dialogslib.binding.fragment

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class FragmentViewBindingProperty<R : Fragment, T : ViewDataBinding>(
    private val layoutRes: Int
) {

    private var binding: T? = null

    // Inflates the binding once and reuses it afterwards.
    operator fun getValue(thisRef: R, property: KProperty<*>): T {
        if (binding == null) {
            // The fragment's current view serves only as the parent for layout params, since
            // attachToRoot is false.
            binding = DataBindingUtil.inflate(
                thisRef.layoutInflater,
                layoutRes,
                thisRef.view as ViewGroup?,
                false
            )
        }
        return binding!!
    }
}
