/*
 * Holds all preview entries plus the one just changed, which is null for whole-list events.
 */
package com.elvalia.imagefilterlib.filterpreview.model

data class FilteredBitmapListEvent(
    val filteredBitmapList: List<FilteredBitmapData>,
    val updatedFilteredBitmap: FilteredBitmapData?
)
