/*
 * Click listener whose onClick does nothing, so every click is ignored.
 */
package com.elvalia.imagesharelib

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
