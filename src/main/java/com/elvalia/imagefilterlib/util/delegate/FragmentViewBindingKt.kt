/*
 * Builds the lazy binding delegate for a fragment from a layout resource, for use with `by`.
 */
package com.elvalia.imagefilterlib.util.delegate

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

fun <R : Fragment, T : ViewDataBinding> viewBinding(layoutRes: Int) =
    FragmentViewBindingDelegate<R, T>(layoutRes)
