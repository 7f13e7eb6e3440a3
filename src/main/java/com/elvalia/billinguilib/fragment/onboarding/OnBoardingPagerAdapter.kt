/*
 * Backs the onboarding ViewPager with one OnBoardingItemFragment per list entry, creating each
 * page fragment on demand from its position.
 */
package com.elvalia.billinguilib.fragment.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class OnBoardingPagerAdapter(
    private val onBoardingData: OnBoardingData,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        // The pager asks only for positions below getCount, which is the list size.
        val item = onBoardingData.onBoardingItemDataList[position]
        return OnBoardingItemFragment.newInstance(item)
    }

    override fun getCount(): Int {
        val onBoardingItems = onBoardingData.onBoardingItemDataList
        return onBoardingItems.size
    }
}
