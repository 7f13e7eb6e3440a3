/*
 * Hosts the onboarding pager. Once the view exists, it takes the page list from
 * PromoteTrialManager, wraps it in OnBoardingData and passes it to an OnBoardingPagerAdapter,
 * which makes one child fragment per page. The continue button moves the pager forward one page at
 * a time and, on the last page, tells a listener found at attach time that onboarding is done.
 * Separately, the view model marks the user as onboarded as soon as the activity is created,
 * before any page is finished.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.b.PromoteTrialManager
import com.elvalia.billinguilib.binding.AbstractOnboardingBinding
import com.elvalia.billinguilib.d.goToNextPage
import com.elvalia.billinguilib.d.hasNextPage
import com.elvalia.billinguilib.fragment.SubscriptionConfig

class OnBoardingFragment : Fragment() {

    private var listener: Listener? = null

    private lateinit var binding: AbstractOnboardingBinding

    private lateinit var viewModel: OnBoardingFragmentViewModel

    private var subscriptionConfig: SubscriptionConfig? = null

    private lateinit var pagerAdapter: OnBoardingPagerAdapter

    private var currentPosition: Int = 0

    interface Listener {
        fun onOnBoardingFinished()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity takes precedence over a parent fragment; if neither implements
        // Listener, listener stays null and the final continue press does nothing.
        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = (parentFragment as Listener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config arrives only through the arguments set by newInstance; without them it stays
        // null.
        subscriptionConfig = arguments?.getParcelable(KEY_SUBSCRIPTION_CONFIG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val onBoardingItems = PromoteTrialManager.onBoardingItems
        val onBoardingData = OnBoardingDataFactory.create(onBoardingItems)
        // childFragmentManager makes this fragment, not the activity, the owner of the page
        // fragments.
        pagerAdapter = OnBoardingPagerAdapter(onBoardingData, childFragmentManager)

        binding.viewPagerOnBoarding.adapter = pagerAdapter
        // Keeps up to four pages on each side of the current one attached instead of destroyed as
        // the user swipes.
        binding.viewPagerOnBoarding.offscreenPageLimit = 4

        binding.pageIndicatorView.setCount(onBoardingData.onBoardingItemDataList.size)

        binding.viewPagerOnBoarding.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
            }
        })

        binding.layoutContinue.setOnClickListener { onNextClicked(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(OnBoardingFragmentViewModel::class.java)
        // This runs each time the activity is created, so the flag is set as soon as onboarding is
        // shown, not when it finishes.
        viewModel.setOnboarded()
    }

    private fun onNextClicked(it: View) {
        val viewPager = binding.viewPagerOnBoarding
        // When hasNextPage reports no further page, the press ends onboarding instead of moving
        // the pager.
        if (viewPager.hasNextPage()) {
            viewPager.goToNextPage()
        } else {
            listener?.onOnBoardingFinished()
        }
    }

    companion object {
        private const val KEY_SUBSCRIPTION_CONFIG = "KEY_SUBSCRIPTION_CONFIG"

        fun newInstance(subscriptionConfig: SubscriptionConfig) = OnBoardingFragment().apply {
            val args = Bundle()
            args.putParcelable(KEY_SUBSCRIPTION_CONFIG, subscriptionConfig)
            arguments = args
        }
    }
}
