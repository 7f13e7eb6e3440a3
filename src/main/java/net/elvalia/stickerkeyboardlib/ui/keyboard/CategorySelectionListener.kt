package net.elvalia.stickerkeyboardlib.ui.keyboard

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.SelectedStickerData

/**
 * Callbacks for category tab changes; each receives the SelectedStickerData of the category
 * involved.
 */
interface CategorySelectionListener {
    /**
     * After a category is selected
     * @param selectedStickerData Params of selected category
     */
    fun onCategorySelected(selectedStickerData: SelectedStickerData)

    /**
     * After a category is deselected
     * @param selectedStickerData Params of the deselected category
     */
    fun onCategoryDeselected(selectedStickerData: SelectedStickerData)
}
