/*
 * Onboarding modes carried by SubscriptionConfig, whose default is ONBOARD_ONCE.
 */
package com.elvalia.billinguilib.fragment

enum class OnBoardingStrategy {
    FORCE_ONBOARD,
    ONBOARD_ONCE,
    DONT_ONBOARD
}
