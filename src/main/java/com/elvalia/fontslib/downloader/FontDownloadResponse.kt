/*
 * Models one font's download state as Loading, Success or Error. Each state is tied to the
 * FontItem it concerns and is Parcelable so it can travel in a Parcel. Each subclass writes the
 * item first through the item's own writeToParcel, and its CREATOR reads it back in that same
 * order. Error then appends its throwable as a Serializable after the item.
 */
package com.elvalia.fontslib.downloader

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.fontslib.model.FontItem

sealed class FontDownloadResponse(open val fontItem: FontItem) : Parcelable {

    data class Error(override val fontItem: FontItem, val throwable: FontDownloadError) : FontDownloadResponse(fontItem) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                fontItem.writeToParcel(dest, flags)
                dest.writeSerializable(throwable)
            }
        }

        companion object CREATOR : Parcelable.Creator<Error> {

            override fun createFromParcel(parcel: Parcel): Error {
                // The cast relies on writeToParcel having written a FontDownloadError right after
                // the item.
                return Error(FontItem.CREATOR.createFromParcel(parcel), parcel.readSerializable() as FontDownloadError)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Success(override val fontItem: FontItem) : FontDownloadResponse(fontItem) {

        /**
         * Declared in the body, so it is left out of the data class equals, hashCode and copy, and
         * it is never written to the parcel; a Success rebuilt from a Parcel has a null typeface.
         */
        var typeface: Typeface? = null

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                fontItem.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Success> {

            override fun createFromParcel(parcel: Parcel): Success {
                return Success(FontItem.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * AssetFontDownloader emits this first, before it knows whether the load will succeed.
     */
    data class Loading(override val fontItem: FontItem) : FontDownloadResponse(fontItem) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {

            dest.run {
                fontItem.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Loading> {

            override fun createFromParcel(parcel: Parcel): Loading {
                return Loading(FontItem.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }
}
