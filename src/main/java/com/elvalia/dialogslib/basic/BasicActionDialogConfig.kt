/*
 * Describes the text, colors and behaviour of a basic action dialog as resource ids and flags, and
 * makes it Parcelable so it can travel in a fragment's arguments. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so adding or moving a field means
 * changing both in step. Required ids go through writeInt, and optional ones go through writeValue
 * so that a null survives the round trip.
 */
package com.elvalia.dialogslib.basic

import android.os.Parcel
import android.os.Parcelable

data class BasicActionDialogConfig(
    val title: Int,
    val description: Int? = null,
    val primaryButtonText: Int,
    val primaryButtonTextColor: Int? = null,
    val primaryButtonBackgroundColor: Int? = null,
    val secondaryButtonText: Int? = null,
    val secondaryButtonTextColor: Int? = null,
    val secondaryButtonBackgroundColor: Int? = null,
    val nativeAdLayout: Int? = null,
    val isCancellable: Boolean = true,
    val isDismissOnAction: Boolean = true
) : Parcelable {

    /**
     * readValue returns null where writeValue stored a null, and as? keeps it null; for example, a
     * missing description comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeValue(description)
        parcel.writeInt(primaryButtonText)
        parcel.writeValue(primaryButtonTextColor)
        parcel.writeValue(primaryButtonBackgroundColor)
        parcel.writeValue(secondaryButtonText)
        parcel.writeValue(secondaryButtonTextColor)
        parcel.writeValue(secondaryButtonBackgroundColor)
        parcel.writeValue(nativeAdLayout)
        // The booleans are stored as bytes, 1 or 0, and read back as nonzero.
        parcel.writeByte(if (isCancellable) 1 else 0)
        parcel.writeByte(if (isDismissOnAction) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BasicActionDialogConfig> {
        override fun createFromParcel(parcel: Parcel): BasicActionDialogConfig {
            return BasicActionDialogConfig(parcel)
        }

        override fun newArray(size: Int): Array<BasicActionDialogConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
