/*
 * Wraps a single integer quality value that can only be created through the companion's fixed
 * presets or a custom value normalized to an even number. It parcels that one int, and the
 * companion doubles as the Parcelable CREATOR, reading the int back through the secondary
 * constructor.
 */
package com.elvalia.videoeditor.lib.arch.data.video

import android.os.Parcel
import android.os.Parcelable

class VideoQuality private constructor(val videoQuality: Int) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(videoQuality)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoQuality> {
        fun P_480(): VideoQuality {
            return VideoQuality(480)
        }

        fun P_640(): VideoQuality {
            return VideoQuality(640)
        }

        fun P_720(): VideoQuality {
            return VideoQuality(720)
        }

        fun P_1080(): VideoQuality {
            return VideoQuality(1080)
        }

        fun P_CUSTOM(videoQuality: Int): VideoQuality {
            return VideoQuality(normalizeQuality(videoQuality))
        }

        private fun normalizeQuality(videoQuality: Int): Int {
            // Rounds odd values up to even, so 721 becomes 722; a negative odd value gives -1 for
            // % 2 and passes through unchanged.
            return if (videoQuality % 2 == 1) {
                return videoQuality + 1
            } else {
                videoQuality
            }
        }

        override fun createFromParcel(parcel: Parcel): VideoQuality {
            return VideoQuality(parcel)
        }

        override fun newArray(size: Int): Array<VideoQuality?> {
            return arrayOfNulls(size)
        }
    }
}
