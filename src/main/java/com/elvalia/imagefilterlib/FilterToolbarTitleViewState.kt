/*
 * Holds the selected tab and looks up its display name in string resources through a Context.
 */
package com.elvalia.imagefilterlib

import android.content.Context

data class FilterToolbarTitleViewState(val selectedFilterTab: FilterTab) {
    fun getTabName(context: Context): String = context.getString(selectedFilterTab.tabNameResource)
}
