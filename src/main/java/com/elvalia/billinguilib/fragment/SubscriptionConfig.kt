/*
 * Bundles the launch source, onboarding strategy and optional product id, and makes them
 * Parcelable. Defaults are a none launch type, ONBOARD_ONCE and no product id.
 */
package com.elvalia.billinguilib.fragment

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.billinguilib.events.SubscriptionLaunchType

data class SubscriptionConfig(
    val subscriptionLaunchType: SubscriptionLaunchType = SubscriptionLaunchType.createNone(),
    val onBoardingStrategy: OnBoardingStrategy = OnBoardingStrategy.ONBOARD_ONCE,
    val productId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel: the launch type string, then the strategy name,
     * then productId, which may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        subscriptionLaunchType.writeToParcel(dest, flags)
        dest.writeString(onBoardingStrategy.name)
        dest.writeString(productId)
    }

    class SubscriptionConfigCreator : Parcelable.Creator<SubscriptionConfig> {

        override fun createFromParcel(parcel: Parcel): SubscriptionConfig {
            // valueOf throws if the stored name matches no OnBoardingStrategy constant, so
            // renaming a constant breaks reading any parcel written under the old name.
            return SubscriptionConfig(
                SubscriptionLaunchType.CREATOR.createFromParcel(parcel),
                OnBoardingStrategy.valueOf(parcel.readString()!!),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubscriptionConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionConfig> = SubscriptionConfigCreator()
    }
}
