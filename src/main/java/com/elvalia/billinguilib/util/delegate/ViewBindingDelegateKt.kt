/*
 * Shorthand that builds a ViewBindingDelegate so a fragment property can delegate to it with by.
 */
package com.elvalia.billinguilib.util.delegate

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

fun <R : Fragment, T : ViewDataBinding> viewBinding(
    @LayoutRes layoutRes: Int,
) = ViewBindingDelegate<R, T>(layoutRes)
