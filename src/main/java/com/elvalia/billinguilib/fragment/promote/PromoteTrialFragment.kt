/*
 * Shows a free-trial promotion dialog, styled from the PromoteTrialItem in its arguments. After
 * the view is built, onActivityCreated asks the activity-scoped PromoteTrialViewModel whether the
 * promotion may show. If it may, the dialog fills in the trial days and records the showing; if
 * not, it dismisses itself. View state from the model drives the bound layout and whether the
 * dialog can be cancelled. A try opens the subscription screen inside this dialog, and a purchase
 * or a close there dismisses the dialog.
 */
package com.elvalia.billinguilib.fragment.promote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.binding.AbstractPromoteTrialBinding as DialogPromoteTrialBinding
import com.elvalia.billinguilib.util.delegate.viewBinding
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment

class PromoteTrialFragment : DialogFragment() {

    /**
     * Inflates dialog_promote_trial as a data binding whose root onCreateView returns as the
     * dialog content.
     */
    private val bindingDelegate = viewBinding<PromoteTrialFragment, DialogPromoteTrialBinding>(
        R.layout.dialog_promote_trial
    )

    private val binding by bindingDelegate

    /**
     * Stays null when no item was supplied; every resource then falls back to 0 and every
     * analytics id to an empty string.
     */
    private var promoteTrialItem: PromoteTrialItem? = null

    private var viewModel: PromoteTrialViewModel? = null

    companion object
    {

    }

    override fun getTheme(): Int {
        return R.style.PromoteTrialDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        promoteTrialItem = arguments?.getParcelable("KEY_BUNDLE_PROMOTE_TRIAL_ITEM")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // The text set here is replaced in onActivityCreated by the trial-days string once the
        // model allows the promotion.
        binding.textViewAction.text =
                getString(promoteTrialItem?.buttonTextRes ?: 0)

        binding.textViewAction.setTextColor(
                ContextCompat.getColor(
                        binding.root.context,
                        promoteTrialItem?.textColorRes ?: 0
                )
        )

        binding.imageViewPromoteTrial.setImageResource(promoteTrialItem?.drawableRes ?: 0)

        binding.layoutActionButton.background =
                ContextCompat.getDrawable(
                        binding.root.context,
                        promoteTrialItem?.buttonBackgroundRes ?: 0
                )

        // Taps on layoutRoot cancel, while taps on the action button or on the root view count as
        // a try.
        binding.layoutRoot.setOnClickListener {
            onCancelClick(it)
        }

        binding.layoutActionButton.setOnClickListener {
            onTryClick(it)
        }

        binding.root.setOnClickListener {
            onContainerClick(it)
        }

        return binding.root
    }

    private fun onCancelClick(view: View) {
        PromoteTrialAnalytics.logCancel(promoteTrialItem?.itemId ?: "")
        // Dismisses even after the host has saved its state, so a late tap closes the dialog
        // instead of throwing.
        dismissAllowingStateLoss()
    }

    private fun onTryClick(view: View) {
        PromoteTrialAnalytics.logTry(promoteTrialItem?.itemId ?: "")
        showSubscriptionFragment()
    }

    private fun onContainerClick(view: View) {
        PromoteTrialAnalytics.logTry(promoteTrialItem?.itemId ?: "")
        showSubscriptionFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startPulseAnimation()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to the activity lets the model and its state outlive a recreated dialog and be
        // shared within that activity.
        viewModel = ViewModelProvider(
                requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(activity!!.application)
        ).get(PromoteTrialViewModel::class.java)

        viewModel?.viewState?.observe(
                this@PromoteTrialFragment,
                androidx.lifecycle.Observer { viewState -> onViewStateChanged(viewState) }
        )

        if (viewModel?.shouldShowTrial() == true) {
            binding.textViewAction.text =
                    getString(R.string.days_free_trial, viewModel?.getTrialDays().toString())

            // Restarts the show interval, so the next check must wait for it to pass again.
            viewModel?.updateLastSeenTime()

            PromoteTrialAnalytics.logShown(promoteTrialItem?.itemId ?: "")
        } else {
            // Closes at once when the model rules the promotion out, for example for an ad-free
            // user.
            dismissAllowingStateLoss()
        }
    }

    private fun onViewStateChanged(viewState: PromoteTrialViewState) {
        binding.promoteState = viewState
        // Applies the new bindings now rather than on the next frame.
        binding.executePendingBindings()

        when (viewState.promoteTrialShowingState) {
            PromoteTrialShowingState.COUNTING -> {
                // While counting, back presses and outside taps cannot dismiss the dialog.
                disableCancel()
            }
            PromoteTrialShowingState.SKIPPABLE -> {
                enableCancel()
            }
        }
    }

    private fun disableCancel() {
        isCancelable = false
    }

    private fun enableCancel() {
        isCancelable = true
    }

    private fun showSubscriptionFragment() {
        activity?.let { activity ->
            if (activity is AppCompatActivity) {
                // Hosted by this dialog's child fragment manager in a container of its own layout,
                // so both listeners end the promotion by dismissing the dialog.
                SubscriptionFragment.showSubscription(
                    childFragmentManager,
                    R.id.purchasableProductFragmentContainer,
                    SubscriptionConfig(
                        SubscriptionLaunchType(
                            launchType = "PromoteTrial"
                        ),
                        OnBoardingStrategy.DONT_ONBOARD,
                        null
                    ),
                    onPurchaseListener = {
                        dismissAllowingStateLoss()
                    },
                    onCloseListener = {
                        dismissAllowingStateLoss()
                    }
                )
            }
        }
    }

    private fun startPulseAnimation() {
        // Grows from 90% to 100% around the view's centre; with REVERSE and 600 ms, one
        // grow-and-shrink pulse takes 1.2 s and repeats with no practical end.
        val anim = ScaleAnimation(
                0.9f, 1f, 0.9f,
                1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Int.MAX_VALUE
        anim.duration = 600
        binding.cardViewActionButton.startAnimation(anim)
    }
}
