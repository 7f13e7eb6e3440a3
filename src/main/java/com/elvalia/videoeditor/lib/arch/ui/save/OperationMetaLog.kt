/*
 * Carries render-surface size, video geometry and display-mode strings between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel must handle the nine fields in the
 * same order and with the same types, or every later field is misread.
 */
package com.elvalia.videoeditor.lib.arch.ui.save

import android.os.Parcel
import android.os.Parcelable

data class OperationMetaLog(
    val surfaceViewRenderWidth: Float,
    val surfaceViewRenderHeight: Float,
    val surfaceViewSize: Int,
    val aspectRatioInfo: String,
    val displayModeBlur: String,
    val displayMode: String,
    val videoWidth: Float,
    val videoHeight: Float,
    val videoRotation: Int
) : Parcelable {
    /**
     * A null string read back from the parcel becomes an empty string, so the non-null String
     * properties never receive null here.
     */
    constructor(parcel: Parcel) : this(
        surfaceViewRenderWidth = parcel.readFloat(),
        surfaceViewRenderHeight = parcel.readFloat(),
        surfaceViewSize = parcel.readInt(),
        aspectRatioInfo = parcel.readString() ?: "",
        displayModeBlur = parcel.readString() ?: "",
        displayMode = parcel.readString() ?: "",
        videoWidth = parcel.readFloat(),
        videoHeight = parcel.readFloat(),
        videoRotation = parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeFloat(surfaceViewRenderWidth)
            writeFloat(surfaceViewRenderHeight)
            writeInt(surfaceViewSize)
            writeString(aspectRatioInfo)
            writeString(displayModeBlur)
            writeString(displayMode)
            writeFloat(videoWidth)
            writeFloat(videoHeight)
            writeInt(videoRotation)
        }
    }

    /**
     * Zero signals that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperationMetaLog> {
        override fun createFromParcel(parcel: Parcel): OperationMetaLog {
            return OperationMetaLog(parcel)
        }

        /**
         * The framework uses this to allocate typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<OperationMetaLog?> {
            return arrayOfNulls(size)
        }
    }
}
