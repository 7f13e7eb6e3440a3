/*
 * Wraps the ordered list of onboarding pages so it can pass through a Parcel and be compared by
 * value. writeToParcel writes the item count and then each item's own fields. The nested creator
 * reads the count first and rebuilds exactly that many items through OnBoardingItemData.CREATOR,
 * so writer and reader must keep the same order.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.os.Parcel
import android.os.Parcelable

class OnBoardingData(val onBoardingItemDataList: List<OnBoardingItemData>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many items follow; two items give seven
        // ints: 2, then three per item.
        parcel.writeInt(onBoardingItemDataList.size)
        onBoardingItemDataList.forEach { onBoardingItem ->
            onBoardingItem.writeToParcel(parcel, flags)
        }
    }

    class OnBoardingDataCreator : Parcelable.Creator<OnBoardingData> {

        override fun createFromParcel(parcel: Parcel): OnBoardingData {
            val size = parcel.readInt()
            return OnBoardingData(ArrayList<OnBoardingItemData>(size).apply {
                for (index in 0 until size) {
                    add(OnBoardingItemData.CREATOR.createFromParcel(parcel))
                }
            })
        }

        override fun newArray(size: Int): Array<OnBoardingData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingData> = OnBoardingDataCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnBoardingData) return false

        // List equality uses each item's equals, which OnBoardingItemData leaves as identity, so
        // equal data means the same item objects in the same order.
        if (onBoardingItemDataList != other.onBoardingItemDataList) return false

        return true
    }

    override fun hashCode(): Int {
        return onBoardingItemDataList.hashCode()
    }

    override fun toString(): String {
        return "OnBoardingData(onBoardingItemDataList=$onBoardingItemDataList)"
    }
}
