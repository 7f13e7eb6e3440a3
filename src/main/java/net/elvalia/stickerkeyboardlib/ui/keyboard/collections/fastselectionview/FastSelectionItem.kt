/*
 * Holds the drawable resource id of the icon for one fast-selection tab.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview

data class FastSelectionItem(val iconRes: Int)
