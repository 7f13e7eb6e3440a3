/*
 * Bundles the selected tab with the preset and tab configs, so they can be parcelled and restored
 * as one state object.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

data class ImageFilterFragmentSavedState(
    var selectedTab: FilterTab,
    val presetFilterConfig: PresetFilterConfig,
    val filterTabConfig: FilterTabConfig
) : Parcelable {
    /**
     * Write order must match createFromParcel: tab name, then preset config, then tab config. The
     * nested configs write their fields inline with no length prefix, so any reordering breaks
     * reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(selectedTab.name)
            presetFilterConfig.writeToParcel(parcel, flags)
            filterTabConfig.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ImageFilterFragmentSavedState> {
        /**
         * Calls the nested CREATORs directly, because writeToParcel wrote the nested fields inline
         * rather than through writeParcelable.
         */
        override fun createFromParcel(parcel: Parcel): ImageFilterFragmentSavedState {
            return ImageFilterFragmentSavedState(
                FilterTab.valueOf(parcel.readString()),
                PresetFilterConfig.CREATOR.createFromParcel(parcel),
                FilterTabConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ImageFilterFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }
}
