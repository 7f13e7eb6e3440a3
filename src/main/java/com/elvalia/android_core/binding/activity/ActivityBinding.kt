package com.elvalia.android_core.binding.activity

import android.app.Activity
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** An activity's binding: on first read [layoutRes] becomes the content view and is bound. */
class ActivityBindingProperty<in A : Activity, T : ViewDataBinding>(
    @LayoutRes private val layoutRes: Int
) : ReadOnlyProperty<A, T> {

    private var binding: T? = null

    override fun getValue(thisRef: A, property: KProperty<*>): T {
        binding?.let { return it }
        val bound: T = DataBindingUtil.setContentView(thisRef, layoutRes)
        binding = bound
        return bound
    }
}

/** `val binding: XBinding by activityBinding(R.layout.x)` in an activity. */
fun <T : ViewDataBinding> activityBinding(@LayoutRes layoutRes: Int): ActivityBindingProperty<Activity, T> =
    ActivityBindingProperty(layoutRes)
