/*
 * Creates a FragmentViewBindingProperty for a layout; the fragment and binding types are inferred
 * from the declared property type.
 */
package com.elvalia.dialogslib.binding.fragment

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

fun <R : Fragment, T : ViewDataBinding> fragmentViewBinding(
    @LayoutRes layoutRes: Int
) = FragmentViewBindingProperty<R, T>(
    layoutRes
)
