/*
 * Shows one onboarding page. newInstance stores its OnBoardingItemData in the arguments, onCreate
 * reads it back, and onCreateView wraps it in a view state bound to the inflated layout.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.binding.AbstractOnboardingItemBinding

class OnBoardingItemFragment : Fragment() {

    private lateinit var binding: AbstractOnboardingItemBinding

    private var onBoardingItemData: OnBoardingItemData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading from arguments lets the item survive when the pager restores this fragment after
        // recreation.
        onBoardingItemData = arguments?.getParcelable(KEY_ONBOARDING_ITEM)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_onboarding_item,
            container,
            false
        )

        // The double-bang throws a NullPointerException if the fragment was created without
        // newInstance, since no item is then stored.
        binding.onboardingItemState =
            OnBoardingItemFragmentViewState(onBoardingItemData!!)

        // Runs the bindings now so the page shows its text and background on first layout rather
        // than a frame later.
        binding.executePendingBindings()

        return binding.root
    }

    companion object {
        private const val KEY_ONBOARDING_ITEM = "KEY_ONBOARDING_ITEM"

        fun newInstance(onBoardingItemData: OnBoardingItemData): OnBoardingItemFragment {
            return OnBoardingItemFragment().apply {
                val args = Bundle()
                args.putParcelable(KEY_ONBOARDING_ITEM, onBoardingItemData)
                arguments = args
            }
        }
    }
}
