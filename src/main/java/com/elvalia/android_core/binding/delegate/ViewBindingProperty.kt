package com.elvalia.android_core.binding.delegate

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's binding of [layoutRes], inflated with DataBindingUtil on first read (usually in
 * onCreateView) and kept for the life of the property; never attached by itself.
 */
class ViewBindingProperty<in F : Fragment, T : ViewDataBinding>(
    @LayoutRes private val layoutRes: Int
) : ReadOnlyProperty<F, T> {

    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        binding?.let { return it }
        val inflated: T = DataBindingUtil.inflate(thisRef.layoutInflater, layoutRes, thisRef.view as? ViewGroup, false)
        binding = inflated
        return inflated
    }
}

object ViewBindingPropertyFactory {
    /** The type of the binding comes from the property it is delegated to, or is given. */
    fun <T : ViewDataBinding> create(@LayoutRes layoutRes: Int): ViewBindingProperty<Fragment, T> =
        ViewBindingProperty(layoutRes)
}

/** `val binding: XBinding by viewBinding(R.layout.x)` in a fragment. */
fun <T : ViewDataBinding> viewBinding(@LayoutRes layoutRes: Int): ViewBindingProperty<Fragment, T> =
    ViewBindingProperty(layoutRes)
