/*
 * Holds optional filter, glitch and overlay presets plus a list of adjust presets, and flattens
 * them into one parcel stream. Each optional preset is written as a 0/1 presence flag, followed by
 * its fields only when the flag is 1. The list is written as a count followed by each entry.
 * createFromParcel reads the fields in the same order, so the two methods must change together.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

data class PresetFilterConfig(
    val filterPreset: PresetFilter? = null,
    val glitchPreset: PresetFilter? = null,
    val overlayPreset: PresetFilter? = null,
    val adjustPresetList: List<PresetFilter> = ArrayList()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // For example, a config with only a glitch preset writes 0, then 1 and the glitch
            // fields, then 0, then the list count.
            if (filterPreset == null) {
                writeInt(0)
            } else {
                writeInt(1)
                filterPreset.writeToParcel(parcel, flags)
            }

            if (glitchPreset == null) {
                writeInt(0)
            } else {
                writeInt(1)
                glitchPreset.writeToParcel(parcel, flags)
            }

            if (overlayPreset == null) {
                writeInt(0)
            } else {
                writeInt(1)
                overlayPreset.writeToParcel(parcel, flags)
            }

            writeInt(adjustPresetList.size)
            adjustPresetList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PresetFilterConfig> {
        override fun createFromParcel(parcel: Parcel): PresetFilterConfig {
            // Any nonzero flag counts as present; the preset's fields are then read inline.
            val filterPreset = if (parcel.readInt() == 0) {
                null
            } else {
                PresetFilter.CREATOR.createFromParcel(parcel)
            }

            val glitchPreset = if (parcel.readInt() == 0) {
                null
            } else {
                PresetFilter.CREATOR.createFromParcel(parcel)
            }

            val overlayPreset = if (parcel.readInt() == 0) {
                null
            } else {
                PresetFilter.CREATOR.createFromParcel(parcel)
            }

            // An empty list is written as count 0 and is read back as an empty List.
            val listSize = parcel.readInt()
            val adjustPresetList = List(listSize) { PresetFilter.CREATOR.createFromParcel(parcel) }

            return PresetFilterConfig(
                filterPreset = filterPreset,
                glitchPreset = glitchPreset,
                overlayPreset = overlayPreset,
                adjustPresetList = adjustPresetList
            )
        }

        override fun newArray(size: Int): Array<PresetFilterConfig?> = arrayOfNulls(size)
    }
}
