/*
 * Holds the market types a market screen shows and makes them Parcelable so they can travel in
 * fragment arguments. writeToParcel writes a count and then each enum constant's name, and the
 * Parcel constructor, used by CREATOR, reads them back in that order.
 */
package net.elvalia.marketlibrary.ui

import android.os.Parcel
import android.os.Parcelable

data class MarketFragmentConfiguration(
    val marketTypes: List<MarketType>
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MarketFragmentConfiguration> = object : Parcelable.Creator<MarketFragmentConfiguration> {

            override fun createFromParcel(source: Parcel): MarketFragmentConfiguration = MarketFragmentConfiguration(source)

            override fun newArray(size: Int): Array<MarketFragmentConfiguration?> = arrayOfNulls(size)

        }

        fun createDefault(): MarketFragmentConfiguration {

            // Every MarketType is included, in declaration order.
            return MarketFragmentConfiguration(marketTypes = MarketType.values().toList())
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The count comes first so the reader knows how many names follow.
        writeInt(marketTypes.size)
        marketTypes.forEach { writeString(it.name) }
    }

    constructor(source: Parcel) : this(
        ArrayList<MarketType>().apply {
            val size = source.readInt()
            repeat(size) {
                // valueOf throws if a stored name matches no constant, and !! throws on a null
                // string.
                add(MarketType.valueOf(source.readString()!!))
            }
        })
}
