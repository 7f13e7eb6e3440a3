/*
 * Font catalog entry that Gson builds from JSON and that passes between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order. Enums
 * travel as their constant names, and the downloaded flag travels as an int.
 */
package com.elvalia.fontslib.model

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FontItem(
    //Unique id of the font model
    @field:SerializedName("fontId")
    val fontId: String,
    //Display name of the font
    @field:SerializedName("fontName")
    val fontName: String,
    //Type of the font availability
    @field:SerializedName("fontAvailableType")
    val availableType: AvailableType,
    // Uri of the font family
    @field:SerializedName("fontUri")
    val fontUri: String,
    //Font list which is shown inside
    @field:SerializedName("displayListType")
    val displayListType: DisplayListType,
    //Is downloaded
    var isDownloaded: Boolean = false
) : Parcelable {

    /**
     * This field is not written to the parcel, so a copy made by createFromParcel always starts
     * with a null typeface.
     */
    var typeFace: Typeface? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fontId)
        dest.writeString(fontName)
        dest.writeString(availableType.name)
        dest.writeString(fontUri)
        dest.writeString(displayListType.name)
        // The flag is written as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isDownloaded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontItem> {

        /**
         * Fields are read in the same order writeToParcel wrote them. valueOf throws if a name
         * matches no constant, and each !! throws if a string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): FontItem {
            return FontItem(
                fontId = parcel.readString()!!,
                fontName = parcel.readString()!!,
                availableType = AvailableType.valueOf(parcel.readString()!!),
                fontUri = parcel.readString()!!,
                displayListType = DisplayListType.valueOf(parcel.readString()!!),
                isDownloaded = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FontItem?> {
            return arrayOfNulls(size)
        }
    }

}
