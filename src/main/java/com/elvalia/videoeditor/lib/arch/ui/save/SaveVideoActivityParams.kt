/*
 * Bundles the save command, duration, source path, flags and an error message into a Parcelable
 * for passing between Android components. Fields are written and read back in one fixed order, so
 * adding a field means changing both writeToParcel and the Parcel constructor at the same
 * position.
 */
package com.elvalia.videoeditor.lib.arch.ui.save

import android.os.Parcel
import android.os.Parcelable

data class SaveVideoActivityParams(
    val command: String,
    val videoDuration: Long,
    val originalVideoPath: String,
    val isPro: Boolean,
    val saveImageErrorMessage: String,
    val isMusicMode: Boolean
) : Parcelable {

    /**
     * Booleans are stored as one byte, 1 or 0, and any nonzero byte reads back as true; a null
     * string reads back as empty.
     */
    constructor(parcel: Parcel) : this(
        command = parcel.readString() ?: "",
        videoDuration = parcel.readLong(),
        originalVideoPath = parcel.readString() ?: "",
        isPro = parcel.readByte() != 0.toByte(),
        saveImageErrorMessage = parcel.readString() ?: "",
        isMusicMode = parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(command)
            writeLong(videoDuration)
            writeString(originalVideoPath)
            writeByte(if (isPro) 1 else 0)
            writeString(saveImageErrorMessage)
            writeByte(if (isMusicMode) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaveVideoActivityParams> {
        override fun createFromParcel(parcel: Parcel): SaveVideoActivityParams {
            return SaveVideoActivityParams(parcel)
        }

        override fun newArray(size: Int): Array<SaveVideoActivityParams?> {
            return arrayOfNulls(size)
        }
    }
}
