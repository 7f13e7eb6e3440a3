/*
 * State of the list's "none" entry; when it is unselected its check mark is INVISIBLE, so it keeps
 * its layout space.
 */
package com.elvalia.imagefilterlib.ui.glitch.item

import android.view.View

class NoneItemViewState(
    isSelected: Boolean
) : GlitchItemViewState(isSelected) {

    val checkVisibility: Int
        get() {
            return if (isSelected) View.VISIBLE else View.INVISIBLE
        }
}
