package net.elvalia.stickerkeyboardlib.util.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

object ViewGroupHelper {

    /**
     * Inflates [layoutRes] without a parent and returns its binding, or null when the layout has
     * no binding of type [T].
     */
    inline fun <reified T : ViewDataBinding> inflateOn(context: Context, @LayoutRes layoutRes: Int): T? {
        val binding: ViewDataBinding? = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, null, false)
        return binding as? T
    }

    fun addChildView(parent: ViewGroup, child: View) {
        parent.addView(child)
    }
}
