/*
 * Carries two optional image paths for the subscription screen so they can pass through a Bundle
 * as a Parcelable.
 */
package com.elvalia.billinguilib.fragment

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionUIConfig(
    val originalImagePath: String? = null,
    val filteredImagePath: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createConfig. Either string may be null,
     * because writeString stores null and readString returns it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(originalImagePath)
            writeString(filteredImagePath)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionUIConfig> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<SubscriptionUIConfig> {
            override fun createFromParcel(parcel: Parcel): SubscriptionUIConfig =
                createConfig(parcel)

            override fun newArray(size: Int): Array<SubscriptionUIConfig?> = createArray(size)

            // Reads the strings in the same order they were written; swapping the two reads would
            // silently exchange the paths.
            private fun createConfig(parcel: Parcel): SubscriptionUIConfig {
                with(parcel) {
                    val originalImagePath = readString()
                    val filteredImagePath = readString()

                    return SubscriptionUIConfig(originalImagePath, filteredImagePath)
                }
            }

            private fun createArray(size: Int): Array<SubscriptionUIConfig?> = arrayOfNulls(size)
        }

    }
}
