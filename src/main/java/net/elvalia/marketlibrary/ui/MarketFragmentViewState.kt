package net.elvalia.marketlibrary.ui

import android.os.Parcelable
import android.view.View
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so the tab list can be saved and restored with the fragment state.
 */
@Parcelize
data class MarketFragmentViewState(
    val marketTabItemList: List<MarketTabItem> = ArrayList()
) : Parcelable {

    /**
     * Always selects the first tab, whatever the list holds.
     */
    fun getSelectedTabIndex(): Int {
        return 0
    }

    /**
     * Visibility of the tab strip: shown while there are market tabs.
     */
    fun getTabLayoutVisibility(): Int {
        return if (marketTabItemList.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
