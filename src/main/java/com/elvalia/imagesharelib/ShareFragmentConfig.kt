/*
 * Carries share screen options through a Parcel by hand: a presence flag, then the optional
 * ProConfig's image resource, then showNativeAd as an int.
 */
package com.elvalia.imagesharelib

import android.os.Parcel
import android.os.Parcelable

data class ShareFragmentConfig(val proConfig: ProConfig? = null, val showNativeAd: Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For ProConfig(5) with showNativeAd true this writes 1, 5, 1; with no ProConfig and false it
     * writes 0, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (null != proConfig) {
            dest.apply {
                writeInt(1)
                proConfig.writeToParcel(this, 0)
            }
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(if (showNativeAd) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ShareFragmentConfig> {
        override fun createFromParcel(parcel: Parcel): ShareFragmentConfig {
            // Arguments evaluate left to right, so the flag and ProConfig are read before the
            // showNativeAd int, matching the write order.
            return ShareFragmentConfig(if (0 != parcel.readInt()) {
                ProConfig.CREATOR.createFromParcel(parcel)
            } else{
                null
            }
            , parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ShareFragmentConfig?> {
            return arrayOfNulls(size)
        }
    }

    data class ProConfig(val proCardImageRes: Int) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(proCardImageRes)
        }

        companion object CREATOR : Parcelable.Creator<ProConfig> {
            override fun createFromParcel(parcel: Parcel): ProConfig {
                return ProConfig(parcel.readInt())
            }

            override fun newArray(size: Int): Array<ProConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
