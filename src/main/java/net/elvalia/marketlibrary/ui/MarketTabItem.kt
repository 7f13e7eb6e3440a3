/*
 * Parcelable tab entries, one subclass per market kind, each holding the string resource id used
 * as its title.
 */
package net.elvalia.marketlibrary.ui

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class MarketTabItem(open val title: Int) : Parcelable {

    @Parcelize
    data class FontMarketTabItem(override val title: Int) : MarketTabItem(title)

    @Parcelize
    data class StickerMarketTabItem(override val title: Int) : MarketTabItem(title)

}
