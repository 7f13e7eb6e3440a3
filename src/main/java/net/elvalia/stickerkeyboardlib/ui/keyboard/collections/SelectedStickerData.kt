/*
 * Bundles a chosen sticker with its category, collection id and premium flag.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import com.elvalia.stickerlibdata.data.Sticker

data class SelectedStickerData(val categoryId: String, val collectionId: Int, val isPremium: Boolean, val sticker: Sticker)
