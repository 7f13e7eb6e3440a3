/*
 * Models the two kinds of keyboard tab: a category tab with a new-collection flag, and an ad tab
 * that carries an icon URL.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.tabs

import android.view.View
import com.elvalia.stickerlibdata.data.StickerCategory

sealed class StickerKeyboardTabItem {

    data class StickerKeyboardCategoryTabItem(
        val stickerCategory: StickerCategory,
        val hasNewCollection: Boolean
    ) : StickerKeyboardTabItem() {

        /**
         * GONE rather than INVISIBLE, so a hidden new-collection marker takes no layout space.
         */
        fun getVisibility() =
            if (hasNewCollection) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    class AdTabItem(
        val adIconUrl: String
    ) : StickerKeyboardTabItem()
}
