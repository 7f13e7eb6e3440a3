/*
 * Wraps a launch-source string as a Parcelable so it can travel in a Bundle or Intent, with
 * factory methods for fixed values such as main, onboarding, watermark and none.
 */
package com.elvalia.billinguilib.events

import android.os.Parcel
import android.os.Parcelable

class SubscriptionLaunchType(val launchType: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes exactly one string; SubscriptionConfig writes its own fields right after this one and
     * reads them back in the same order, so adding fields here would shift them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(launchType)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionLaunchType> = SubscriptionLaunchTypeCreator()

        @JvmStatic
        fun createMain(): SubscriptionLaunchType {
            return SubscriptionLaunchType("main")
        }

        fun createOnboarding(): SubscriptionLaunchType {
            return SubscriptionLaunchType("onboarding")
        }

        @JvmStatic
        fun createVideo1080p(): SubscriptionLaunchType {
            return SubscriptionLaunchType("video_1080p")
        }

        @JvmStatic
        fun createWatermark(): SubscriptionLaunchType {
            return SubscriptionLaunchType("watermark")
        }

        fun createNone(): SubscriptionLaunchType {
            return SubscriptionLaunchType("none")
        }
    }

    class SubscriptionLaunchTypeCreator : Parcelable.Creator<SubscriptionLaunchType> {

        override fun createFromParcel(parcel: Parcel): SubscriptionLaunchType {
            // The !! throws if this slot holds null, which writeToParcel never writes because
            // launchType is non-null.
            return SubscriptionLaunchType(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SubscriptionLaunchType?> {
            return arrayOfNulls(size)
        }
    }
}
