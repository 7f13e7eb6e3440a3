/*
 * Describes one onboarding page as three resource ids, a background and two strings, and writes
 * them into a Parcel as three ints.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

class OnBoardingItemData(
    val backgroundRes: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written as background, title, subtitle, and createFromParcel reads them in
        // the same order, so any reordering must change both.
        parcel.writeInt(backgroundRes)
        parcel.writeInt(title)
        parcel.writeInt(subtitle)
    }

    class OnBoardingItemDataCreator : Parcelable.Creator<OnBoardingItemData> {
        override fun createFromParcel(parcel: Parcel): OnBoardingItemData {
            return OnBoardingItemData(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<OnBoardingItemData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingItemData> = OnBoardingItemDataCreator()
    }
}
