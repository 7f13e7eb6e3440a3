/*
 * Wraps either a font market item or a sticker market entity so market detail screens can pass one
 * parcelable type and read shared values. Each subclass exposes its display fields straight from
 * the wrapped item, while groupId and cacheKey on the base class pick the right source with an
 * exhaustive when. Parceling writes and reads only the wrapped item, so that item's own Parcelable
 * implementation decides what survives.
 */
package net.elvalia.marketlibrary.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity

sealed class MarketDetailModel : Parcelable {

    data class Font(val marketItem: MarketItem) : MarketDetailModel() {
        val coverImage: String get() = marketItem.marketDetailCoverImage
        val groupName: String get() = marketItem.marketGroupName
        val availableType: AvailableType get() = marketItem.marketAvailableType
        /**
         * True when every font is downloaded or every font is listed as MAIN; an empty list makes
         * both checks true, so it returns true.
         */
        val isAvailableToUse
            get() = marketItem.fontItemList.all { it.isDownloaded } || marketItem.fontItemList.all { it.displayListType == DisplayListType.MAIN }

        companion object CREATOR : Parcelable.Creator<Font> {
            override fun createFromParcel(parcel: Parcel): Font {
                // Reads back the single item that writeToParcel wrote, so both sides must stay in
                // step.
                return Font(parcel.readParcelable(Font::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<Font?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(marketItem, flags)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    data class Sticker(
        val marketItem: StickerMarketEntity
    ) : MarketDetailModel() {
        val previewImage: String get() = marketItem.marketGroupPreviewImage
        val coverImage: String get() = marketItem.marketDetailCoverImage
        val categoryName get() = marketItem.categoryName
        val isDownloaded: Boolean get() = marketItem.isDownloaded

        companion object CREATOR : Parcelable.Creator<Sticker> {
            override fun createFromParcel(parcel: Parcel): Sticker {
                return Sticker(parcel.readParcelable(Sticker::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<Sticker?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(marketItem, flags)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    val groupId: String
        get() = when (this) {
            is Font -> marketItem.marketGroupId
            is Sticker -> marketItem.marketGroupId
        }

    /**
     * Prefixes the group id with the kind, so a font and a sticker that share id 42 get
     * market_font_42 and market_sticker_42.
     */
    val cacheKey: String
        get() = when (this) {
            is Font -> "market_font_${marketItem.marketGroupId}"
            is Sticker -> "market_sticker_${marketItem.marketGroupId}"
        }
}
