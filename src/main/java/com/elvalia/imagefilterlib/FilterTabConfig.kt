/*
 * Parcels an ordered list of enabled tabs by writing its count and then each tab's enum name. It
 * rebuilds the list by reading the count and mapping each name back with valueOf.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

data class FilterTabConfig(val enabledFilterTabs: List<FilterTab> = listOf(FilterTab.FILTER, FilterTab.GLITCH, FilterTab.OVERLAY, FilterTab.ADJUST)) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(enabledFilterTabs.size)
        enabledFilterTabs.forEach { writeString(it.name) }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Returns the same four tabs, in the same order, as the constructor default.
         */
        fun createDefault(): FilterTabConfig {
            return FilterTabConfig(listOf(FilterTab.FILTER, FilterTab.GLITCH, FilterTab.OVERLAY, FilterTab.ADJUST))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FilterTabConfig> = object : Parcelable.Creator<FilterTabConfig> {
            override fun createFromParcel(parcel: Parcel): FilterTabConfig {
                val listSize = parcel.readInt()
                // Reads exactly listSize names in write order; a name that is not a FilterTab
                // makes valueOf throw.
                return FilterTabConfig(List(listSize) { FilterTab.valueOf(parcel.readString()) })
            }

            override fun newArray(size: Int): Array<FilterTabConfig?> = arrayOfNulls(size)
        }
    }
}
