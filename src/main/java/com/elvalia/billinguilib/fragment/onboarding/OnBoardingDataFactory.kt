/*
 * Builds an OnBoardingData directly from the given page list, unchanged.
 */
package com.elvalia.billinguilib.fragment.onboarding

object OnBoardingDataFactory {

    fun create(onboardingList: List<OnBoardingItemData>): OnBoardingData {
        return OnBoardingData(onboardingList)
    }
}
