package net.elvalia.stickerkeyboardlib.util.binding

import androidx.annotation.DimenRes
import net.elvalia.stickerkeyboardlib.R

/**
 * Preview size of the stickers in a collection grid: the more columns, the smaller the cell.
 * ORIGINAL keeps the image's own size (stickerSize is not read for it).
 */
enum class ImagePreviewSize(@DimenRes val stickerSize: Int) {
    ORIGINAL(0),
    SMALL(R.dimen.sticker_preview_size_small),
    MEDIUM(R.dimen.sticker_preview_size_medium),
    LARGE(R.dimen.sticker_preview_size_large);

    companion object {
        fun fromSpanCount(spanCount: Int): ImagePreviewSize {
            return when {
                spanCount >= 7 -> SMALL
                spanCount >= 5 -> MEDIUM
                spanCount >= 1 -> LARGE
                else -> ORIGINAL
            }
        }
    }
}
