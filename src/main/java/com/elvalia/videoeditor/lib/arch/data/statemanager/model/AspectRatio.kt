/*
 * Describes a crop aspect ratio as a width-height pair plus a position and an AspectType tag, with
 * shared preset instances for eleven fixed ratios and a factory for custom ones. The type tag, not
 * the numbers, drives opposite(), which maps each preset to its transposed preset and builds a new
 * transposed instance for anything else. orientation compares w and h to classify the shape.
 * Instances travel through Parcel as pos, w, h and the type name, and CREATOR must read them back
 * in that same order.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.model

import android.os.Parcel
import android.os.Parcelable

class AspectRatio(val pos: Int, val w: Float, val h: Float, val aspectType: AspectType) :
        Parcelable {

    companion object {
        val ASPECT_1_1 = AspectRatio(1, 1f, 1f, AspectType.ASPECT_1_1)
        val ASPECT_16_9 = AspectRatio(2, 16f, 9f, AspectType.ASPECT_16_9)
        val ASPECT_9_16 = AspectRatio(3, 9f, 16f, AspectType.ASPECT_9_16)
        val ASPECT_4_3 = AspectRatio(4, 4f, 3f, AspectType.ASPECT_4_3)
        val ASPECT_3_4 = AspectRatio(5, 3f, 4f, AspectType.ASPECT_3_4)
        val ASPECT_4_5 = AspectRatio(6, 4f, 5f, AspectType.ASPECT_4_5)
        val ASPECT_5_4 = AspectRatio(7, 5f, 4f, AspectType.ASPECT_5_4)
        val ASPECT_2_3 = AspectRatio(8, 2f, 3f, AspectType.ASPECT_2_3)
        val ASPECT_3_2 = AspectRatio(9, 3f, 2f, AspectType.ASPECT_3_2)
        val ASPECT_2_1 = AspectRatio(10, 2f, 1f, AspectType.ASPECT_2_1)
        val ASPECT_1_2 = AspectRatio(11, 1f, 2f, AspectType.ASPECT_1_2)

        fun createCustom(w: Float, h: Float): AspectRatio {
            // Every custom ratio gets position 12, one past the last preset, so pos alone does not
            // tell two custom ratios apart.
            return AspectRatio(12, w, h, AspectType.ASPECT_CUSTOM)
        }

        @JvmField val CREATOR: Parcelable.Creator<AspectRatio> =
                object : Parcelable.Creator<AspectRatio> {
                    override fun createFromParcel(parcel: Parcel): AspectRatio {
                        // Reads in the order writeToParcel writes; valueOf throws if the stored
                        // name matches no AspectType, and the !! throws if the string is null.
                        return AspectRatio(parcel.readInt(), parcel.readFloat(),
                                parcel.readFloat(), AspectType.valueOf(parcel.readString()!!))
                    }

                    override fun newArray(size: Int): Array<AspectRatio?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    enum class AspectType {
        ASPECT_1_1, ASPECT_9_16, ASPECT_16_9, ASPECT_3_4, ASPECT_4_3, ASPECT_4_5, ASPECT_5_4,
        ASPECT_2_3, ASPECT_3_2, ASPECT_1_2, ASPECT_2_1, ASPECT_CUSTOM
    }

    /**
     * Sides that are zero or equal and negative reach the throw, e.g. w = h = 0f fails every
     * branch, and so does NaN, since its comparisons are all false.
     */
    val orientation: ShapeOrientation get() {
        return if (w > h) {
            ShapeOrientation.LANDSCAPE
        } else if (h > w) {
            ShapeOrientation.PORTRAIT
        } else if (w > 0f && h > 0f && w == h) {
            ShapeOrientation.SQUARE
        } else {
            throw IllegalStateException(
                    "No matching shape found with this state: w: " + w + " h: " + h + " pos: " + pos)
        }
    }

    fun opposite(): AspectRatio {

        // when matches on aspectType, so a parcelled copy of a preset maps like the shared
        // preset instance, and only custom ratios fall to the custom branch.
        return when (aspectType) {
            AspectType.ASPECT_1_1 -> ASPECT_1_1
            AspectType.ASPECT_16_9 -> ASPECT_9_16
            AspectType.ASPECT_9_16 -> ASPECT_16_9
            AspectType.ASPECT_4_3 -> ASPECT_3_4
            AspectType.ASPECT_3_4 -> ASPECT_4_3
            AspectType.ASPECT_4_5 -> ASPECT_5_4
            AspectType.ASPECT_5_4 -> ASPECT_4_5
            AspectType.ASPECT_2_3 -> ASPECT_3_2
            AspectType.ASPECT_3_2 -> ASPECT_2_3
            AspectType.ASPECT_2_1 -> ASPECT_1_2
            AspectType.ASPECT_1_2 -> ASPECT_2_1
            else -> {
                // Custom ratios are transposed into a new object that keeps pos, e.g. a custom w =
                // 3, h = 2 becomes w = 2, h = 3.
                AspectRatio(pos, h, w, AspectType.ASPECT_CUSTOM)
            }
        }
    }

    /**
     * implement writeToParcel function in [Parcelable] to save object
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pos)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
        parcel.writeString(aspectType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

}
