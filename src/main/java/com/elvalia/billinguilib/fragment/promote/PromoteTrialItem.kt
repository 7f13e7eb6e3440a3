/*
 * Describes one trial promotion: an id used in analytics plus the drawable, string and colour
 * resources that style the dialog. It travels in a Bundle as a Parcelable.
 */
package com.elvalia.billinguilib.fragment.promote

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PromoteTrialItem(
        val itemId: String = "",
        @DrawableRes val drawableRes: Int = 0,
        @StringRes val buttonTextRes: Int = 0,
        @DrawableRes val buttonBackgroundRes: Int = 0,
        @ColorRes val textColorRes: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel must read them back in
        // exactly this order.
        parcel.writeString(itemId)
        parcel.writeInt(drawableRes)
        parcel.writeInt(buttonTextRes)
        parcel.writeInt(buttonBackgroundRes)
        parcel.writeInt(textColorRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    public companion object CREATOR : Parcelable.Creator<PromoteTrialItem> {
        override fun createFromParcel(parcel: Parcel): PromoteTrialItem {
            return PromoteTrialItem(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PromoteTrialItem?> {
            return arrayOfNulls(size)
        }
    }
}
