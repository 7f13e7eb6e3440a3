/*
 * Runs a subscription flow in a host container, showing an onboarding screen or a product purchase
 * screen as child fragments inside R.id.containerSubscription. Callers use showSubscription, which
 * hides the fragment currently in the host container, adds this fragment there and puts the
 * transaction on the back stack. onCreate reads the arguments, and onActivityCreated then picks
 * the first child screen from the onboarding strategy. Children report back through the two
 * Listener interfaces: finishing onboarding opens the purchase screen, while a close request, a
 * purchase result or the back key calls the caller's callback and then closes the flow.
 */
package com.elvalia.billinguilib.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.binding.AbstractSubscriptionBinding
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.onboarding.OnBoardingFragment
import com.elvalia.billinguilib.fragment.purchase.PurchaseProductFragment
import com.elvalia.billinguilib.b.PromoteTrialManager

class SubscriptionFragment : Fragment(),
    OnBoardingFragment.Listener,
    PurchaseProductFragment.Listener {
    private lateinit var viewModel: SubscriptionViewModel
    private lateinit var binding: AbstractSubscriptionBinding

    /**
     * Filled from the arguments in onCreate; each stays null, or 0 for containerId, when its key
     * is absent.
     */
    private var subscriptionConfig: SubscriptionConfig? = null
    private var subscriptionUIConfig: SubscriptionUIConfig? = null
    /**
     * Id of the host container; closeSelf uses it to find the fragment that showSubscription hid
     * and show it again.
     */
    private var containerId: Int = 0

    /**
     * These callbacks are not in the arguments, so an instance recreated from saved state starts
     * with both null, and the ?.invoke calls then do nothing.
     */
    var onPurchaseListener: ((PurchaseResult) -> Unit)? = null
    var onCloseListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        subscriptionConfig = arguments?.getParcelable(KEY_SUBSCRIPTION_CONFIG)
        subscriptionUIConfig = arguments?.getParcelable(KEY_SUBSCRIPTION_UI_CONFIG)
        containerId = arguments?.getInt(KEY_CONTAINER_ID) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_subscription, container, false
        )

        // The root must be focusable and hold focus, or its key listener never receives the back
        // key.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning false leaves the back key unhandled here, so the whole flow is not
                // closed while onboarding is on screen.
                if (isOnboardingShowing()) {
                    return@setOnKeyListener false
                }

                onCloseListener?.invoke()
                closeSelf()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        viewModel = ViewModelProvider(this, viewModelFactory).get(SubscriptionViewModel::class.java)

        // A child is added only on first creation, because after recreation the child fragment
        // manager restores the one already added.
        if (savedInstanceState == null) {
            // With ONBOARD_ONCE and isPurchased() false, onboarding is shown; with true, the
            // purchase screen opens directly. A null config or strategy adds no child.
            when (subscriptionConfig?.onBoardingStrategy) {
                OnBoardingStrategy.FORCE_ONBOARD -> {
                    showOnboarding()
                }
                OnBoardingStrategy.ONBOARD_ONCE -> {
                    showPurchaseIfNeeded()
                }
                OnBoardingStrategy.DONT_ONBOARD -> {
                    showPurchase()
                }
                null -> {
                }
            }
        }
    }

    private fun showPurchaseIfNeeded() {
        if (viewModel.isPurchased().not()) {
            showOnboarding()
        } else {
            showPurchase()
        }
    }

    private fun showOnboarding() {
        // The !! cannot fail on the paths in this class, because showOnboarding is reached only
        // through a non-null strategy, which implies a non-null config.
        val onBoardingConfig = subscriptionConfig!!
        val onBoardingFragment = OnBoardingFragment.newInstance(onBoardingConfig)

        // add, not replace, keeps any existing child; commitAllowingStateLoss commits even after
        // state is saved, at the risk of this transaction being lost.
        childFragmentManager.beginTransaction()
            .add(R.id.containerSubscription, onBoardingFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun showPurchase() {
        val productDetails = subscriptionConfig?.productId
        val defaultPromoteInterval = PromoteTrialManager.promoteInterval
        val defaultFeatures = PromoteTrialManager.features
        val launchType = subscriptionConfig?.subscriptionLaunchType

        // The features list is copied into an ArrayList, and a null launch type falls back to
        // SubscriptionLaunchType.createNone().
        val purchaseProductFragment =
            PurchaseProductFragment.newInstance(
                productId = productDetails,
                coverResource = defaultPromoteInterval,
                features = ArrayList(defaultFeatures),
                subscriptionUIConfig = subscriptionUIConfig,
                subscriptionLaunchType = launchType
                        ?: SubscriptionLaunchType.createNone()
            )

        // replace removes the onboarding child, so isOnboardingShowing turns false and the back
        // key then closes the flow.
        childFragmentManager.beginTransaction()
            .replace(R.id.containerSubscription, purchaseProductFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun closeSelf() {
        activity?.run {
            try {
                // Pops the activity-level transaction that showSubscription added. Any exception
                // is swallowed so that the show step below still runs.
                supportFragmentManager.popBackStackImmediate()
            } catch (e: Exception) {

            }

            // Makes whatever now fills the host container visible; a null lookup means there is
            // nothing to show.
            val fragment = supportFragmentManager.findFragmentById(containerId)
            if (fragment != null) {
                supportFragmentManager.beginTransaction().show(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun onOnBoardingFinished() {
        showPurchase()
    }

    override fun onCloseRequested() {
        onCloseListener?.invoke()
        closeSelf()
    }

    /**
     * Every result goes to the caller before the fragment closes.
     */
    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        onPurchaseListener?.invoke(purchaseResult)
        closeSelf()
    }

    private fun isOnboardingShowing(): Boolean {
        // Back-key handling depends on this check of the current child in the inner container.
        return childFragmentManager.findFragmentById(R.id.containerSubscription) is OnBoardingFragment
    }

    companion object {
        private const val KEY_SUBSCRIPTION_CONFIG = "KEY_SUBSCRIPTION_CONFIG"
        private const val KEY_SUBSCRIPTION_UI_CONFIG = "KEY_SUBSCRIPTION_UI_CONFIG"
        private const val KEY_CONTAINER_ID = "KEY_CONTAINER_ID"

        /**
         * Only the flow config and the host container id go into the arguments.
         */
        fun newInstance(
            subscriptionConfig: SubscriptionConfig,
            containerId: Int
        ): SubscriptionFragment {
            val fragment = SubscriptionFragment()

            val args = Bundle()
            args.putParcelable(KEY_SUBSCRIPTION_CONFIG, subscriptionConfig)
            args.putInt(KEY_CONTAINER_ID, containerId)

            fragment.arguments = args
            return fragment
        }

        fun showSubscription(
            fragmentManager: FragmentManager,
            containerId: Int,
            subscriptionConfig: SubscriptionConfig,
            onPurchaseListener: ((PurchaseResult) -> Unit)?,
            onCloseListener: (() -> Unit)?
        ) {
            // The current fragment is looked up before the transaction so that it can be hidden,
            // not removed, and closeSelf can show it again.
            val currentFragment = fragmentManager.findFragmentById(containerId)

            val fragment = SubscriptionFragment.newInstance(subscriptionConfig, containerId)
            fragment.onPurchaseListener = onPurchaseListener
            fragment.onCloseListener = onCloseListener

            fragmentManager.beginTransaction().run {
                if (currentFragment != null) {
                    hide(currentFragment)
                }

                add(containerId, fragment)
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }
    }
}
