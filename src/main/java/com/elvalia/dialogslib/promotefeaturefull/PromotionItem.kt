/*
 * Describes one promotion page by three resource ids (its image, its button text and its button
 * color). It implements Parcelable so that lists of items can travel in a fragment's arguments
 * Bundle.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PromotionItem(@DrawableRes val drawableRes: Int = 0,
                         @StringRes val buttonTextRes: Int = 0,
                         @ColorRes val buttonColorRes: Int = 0) : Parcelable {

    /**
     * The three ints are read in the order writeToParcel writes them. Changing one order without
     * the other would swap the ids.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawableRes)
        parcel.writeInt(buttonTextRes)
        parcel.writeInt(buttonColorRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because that is the field the Parcelable machinery looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PromotionItem> {
        override fun createFromParcel(parcel: Parcel): PromotionItem {
            return PromotionItem(parcel)
        }

        override fun newArray(size: Int): Array<PromotionItem?> {
            return arrayOfNulls(size)
        }
    }

}
