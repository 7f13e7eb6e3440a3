/*
 * Adapts an OnBoardingItemData for data binding. The background id passes straight through, while
 * title and subtitle become strings through the caller's Context at bind time.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.content.Context

class OnBoardingItemFragmentViewState(
    private val onBoardingItemData: OnBoardingItemData
) {

    val backgroundRes: Int
        get() = onBoardingItemData.backgroundRes

    fun getTitle(context: Context): String {
        return context.getString(onBoardingItemData.title)
    }

    fun getSubtitle(context: Context): String {
        return context.getString(onBoardingItemData.subtitle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnBoardingItemFragmentViewState) return false

        // Equality rests on the wrapped item, which uses identity, so two states match only when
        // they share the same item object.
        if (onBoardingItemData != other.onBoardingItemData) return false

        return true
    }

    override fun hashCode(): Int {
        return onBoardingItemData.hashCode()
    }

    override fun toString(): String {
        return "OnBoardingItemFragmentViewState(onBoardingItemData=$onBoardingItemData)"
    }
}
