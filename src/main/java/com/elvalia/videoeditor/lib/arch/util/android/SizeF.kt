/*
 * Holds a mutable pair of float dimensions that can be passed through a Parcel. writeToParcel
 * writes width then height, and the CREATOR reads them back in that same order, so the two must
 * stay in step. equals and hashCode use the current width and height, and swapDimensions changes
 * those values in place.
 */
package com.elvalia.videoeditor.lib.arch.util.android

import android.os.Parcel
import android.os.Parcelable

class SizeF(width: Float = 0.0f, height: Float = 0.0f) : Parcelable {

    var width: Float = width
        private set

    var height: Float = height
        private set

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SizeF> = SizeFCreator()

        private class SizeFCreator : Parcelable.Creator<SizeF> {
            override fun createFromParcel(parcel: Parcel): SizeF {
                // Kotlin evaluates arguments left to right, so the first float read becomes width,
                // matching the write order in writeToParcel.
                return SizeF(parcel.readFloat(), parcel.readFloat())
            }

            override fun newArray(size: Int): Array<SizeF?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SizeF) {
            return false
        }

        // Compared like boxed floats: NaN equals NaN, 0.0 differs from -0.0
        if (width.compareTo(other.width) != 0) {
            return false
        }

        if (height.compareTo(other.height) != 0) {
            return false
        }

        return true
    }

    /**
     * Swaps in place, so a 2x3 size becomes 3x2 and its hashCode changes with it.
     */
    fun swapDimensions() {
        val tempWidth = width
        width = height
        height = tempWidth
    }

    override fun hashCode(): Int {
        // Float.hashCode follows the float's bits, in line with the compareTo-based equals above.
        return width.hashCode() * 31 + height.hashCode()
    }

    override fun toString(): String {
        return "SizeF(x=$width, y=$height)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(width)
        dest.writeFloat(height)
    }
}
