/*
 * Shows a tabbed market screen: onCreateView builds a pager adapter behind the tab layout, and
 * onActivityCreated creates the view model, passes it the configuration from the arguments, and
 * redraws the bindings and tabs on each view-state emission. Item actions arrive through the
 * MarketDetailListener callbacks. They either add a font or sticker detail fragment to the
 * activity's marketDetailContainer on the back stack, or open the subscription screen. The click
 * lambdas of detail fragments are set here, including for a detail fragment already found in the
 * container. The three public listener properties report a selection, a back-button tap and a
 * successful purchase to the host.
 */
package net.elvalia.marketlibrary.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.android_core.binding.delegate.viewBinding
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ads.RewardedAdManager
import net.elvalia.marketlibrary.databinding.FragmentMarketBinding
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class MarketFragment : Fragment(), MarketDetailListener {

    private val binding by viewBinding<FragmentMarketBinding>(R.layout.fragment_market)

    var detailSelectedListener: ((MarketDetailModel) -> Unit)? = null
    var primaryClickListener: (() -> Unit)? = null
    var purchasedListener: (() -> Unit)? = null

    private lateinit var viewModel: MarketFragmentViewModel
    private lateinit var pagerAdapter: MarketPagerAdapter

    /**
     * This is read again on every access. When the arguments are missing or lack the key, it falls
     * back to createDefault, which lists every MarketType.
     */
    private val configuration: MarketFragmentConfiguration
        get() {
            val marketFragmentConfiguration = this.arguments?.getParcelable<MarketFragmentConfiguration>(
                KEY_BUNDLE_MARKET_CONFIGURATION
            )

            return marketFragmentConfiguration
                ?: MarketFragmentConfiguration.createDefault()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The pager's pages use childFragmentManager, so they belong to this fragment, while the
        // detail and subscription fragments below go to the activity's manager.
        pagerAdapter = MarketPagerAdapter(
            requireContext(),
            childFragmentManager
        )

        binding.viewPagerMarket.adapter = pagerAdapter
        // The tabs follow the adapter, so tab titles come from whatever applyState later passes to
        // setTabItems.
        binding.tabLayout.setupWithViewPager(binding.viewPagerMarket)

        binding.imageViewBack.setOnClickListener {
            primaryClickListener?.invoke()
        }

        // The root must be focusable and hold focus for the key listener below to receive the back
        // key. onHiddenChanged repeats this when the fragment is shown again.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        // Only an ACTION_DOWN of KEYCODE_BACK is consumed, by popping the activity back stack.
        // Returning true stops further handling, and every other key or action returns false so it
        // passes on.
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Any exception from the pop is swallowed, and the key still counts as
                    // handled.
                    try {
                        activity?.supportFragmentManager?.popBackStackImmediate()
                    } catch (exception: Exception) {
                    }
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // executePendingBindings applies the presenter now rather than on the next frame.
        binding.setFragmentPresenter(
            MarketProViewState()
        )
        binding.executePendingBindings()

        // The toolbar pro area opens the subscription screen with a fixed launch type string.
        binding.marketContainer.setOnClickListener {
            launchSubscription("market_toolbar_pro")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This pairs with clearInstance in onDestroyView, so the ad manager is set up for each
        // view lifetime.
        RewardedAdManager.getInstance().initialize(requireActivity())
        // A detail fragment may already sit in the container without its click lambdas, for
        // example after recreation, so it is looked up by container id and rewired.
        val fragment: Fragment? =
            requireActivity().supportFragmentManager.findFragmentById(R.id.marketDetailContainer)

        if (fragment is FontMarketDetailFragment) {
            attachFontListeners(fragment)
        } else if (fragment is StickerMarketDetailFragment) {
            attachStickerListeners(fragment)
        }

        // The view model must exist before it is observed. Observing with viewLifecycleOwner stops
        // delivery once the view is destroyed.
        initViewModel()

        viewModel.viewState.observe(viewLifecycleOwner) {
            applyState(it)
        }
    }

    private fun applyState(viewState: MarketFragmentViewState) {
        binding.viewState = viewState
        binding.executePendingBindings()

        pagerAdapter.setTabItems(viewState.marketTabItemList)
    }

    private fun initViewModel() {
        // The view model is scoped to this fragment, so it outlives configuration changes.
        // applyConfiguration still runs on every onActivityCreated.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(MarketFragmentViewModel::class.java)

        viewModel.applyConfiguration(configuration)
    }

    /**
     * Font and Sticker models open their detail screen, and any other subtype is ignored.
     */
    override fun onDownload(marketDetailModel: MarketDetailModel) {
        when (marketDetailModel) {
            is MarketDetailModel.Font -> {
                showFontDetail(marketDetailModel)
            }

            is MarketDetailModel.Sticker -> {
                showStickerDetail(marketDetailModel)
            }
            else -> {
            }
        }
    }

    private fun showFontDetail(font: MarketDetailModel.Font) {
        // Listeners are attached before the transaction, so the fragment is wired by the time it
        // is added.
        val fragment: Fragment = FontMarketDetailFragment.newInstance(font).also {
            attachFontListeners(it)
        }

        // The fragment is added, not replaced, into the activity container and pushed on the back
        // stack, so one pop removes just this detail. commitAllowingStateLoss lets the commit run
        // even after state is saved.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(R.id.marketDetailContainer, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun attachFontListeners(fragment: FontMarketDetailFragment) {
        // After reporting the choice, this pops two back stack entries synchronously; the first is
        // this detail's own entry.
        fragment.onUseClick = {
            detailSelectedListener?.invoke(it)
            val fragmentManager = requireActivity().supportFragmentManager
            fragmentManager.popBackStackImmediate()
            fragmentManager.popBackStackImmediate()
        }

        // The item's cache key is used as the subscription launch type.
        fragment.onProClick = {
            launchSubscription(it.cacheKey)
        }

        // A single pop removes only the detail entry.
        fragment.onCancelClick = {
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
    }

    private fun showStickerDetail(sticker: MarketDetailModel.Sticker) {
        val fragment: Fragment = StickerMarketDetailFragment.newInstance(sticker).also {
            attachStickerListeners(it)
        }

        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(R.id.marketDetailContainer, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun attachStickerListeners(fragment: StickerMarketDetailFragment) {
        // This follows the same flow as the font detail: report the choice, then pop two entries.
        fragment.onUseClick = {
            detailSelectedListener?.invoke(it)
            val fragmentManager = requireActivity().supportFragmentManager
            fragmentManager.popBackStackImmediate()
            fragmentManager.popBackStackImmediate()
        }

        fragment.onUnlockClick = {
            launchSubscription(it.cacheKey)
        }

        fragment.onCancelClick = {
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * The detail action goes straight to the subscription screen, keyed by the item's cache key.
     */
    override fun onDetail(marketDetailModel: MarketDetailModel) {
        launchSubscription(marketDetailModel.cacheKey)
    }

    /**
     * A rewarded item is reported to the host, then one back stack entry is popped.
     */
    override fun onReward(marketDetailModel: MarketDetailModel) {
        detailSelectedListener?.invoke(marketDetailModel)
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    override fun onDestroyView() {
        RewardedAdManager.clearInstance()
        super.onDestroyView()
    }

    // Open subscription fragment.
    private fun launchSubscription(launchType: String) {
        // No onboarding, and the third argument is null. The launch type wraps either the toolbar
        // tag or an item's cache key.
        val subscriptionConfig = SubscriptionConfig(
            SubscriptionLaunchType(launchType),
            OnBoardingStrategy.DONT_ONBOARD,
            null
        )

        // Both callbacks refresh any open detail and reassign the same adapter, which makes the
        // pager rebuild its pages. Only the purchase path also resets the presenter.
        SubscriptionFragment.showSubscription(
            requireActivity().supportFragmentManager,
            R.id.subscriptionContainer,
            subscriptionConfig,
            onPurchaseListener = {
                if (it == PurchaseResult.PURCHASED || it == PurchaseResult.ALREADY_HAVE) {
                    // Only PURCHASED and ALREADY_HAVE notify the host, and any other result still
                    // refreshes and rebinds below.
                    purchasedListener?.invoke()
                }

                popDetailFragment()

                binding.viewPagerMarket.adapter = pagerAdapter
                binding.setFragmentPresenter(
                    MarketProViewState()
                )
                binding.executePendingBindings()
            },
            onCloseListener = {
                popDetailFragment()

                binding.viewPagerMarket.adapter = pagerAdapter

                binding.executePendingBindings()
            }
        )
    }

    /**
     * Nothing is popped here: it only calls refresh on a font or sticker detail in the container,
     * and does nothing when the container is empty or holds another type.
     */
    private fun popDetailFragment() {
        val fragment: Fragment? =
            requireActivity().supportFragmentManager.findFragmentById(R.id.marketDetailContainer)

        when (fragment) {
            is FontMarketDetailFragment -> {
                fragment.refresh()
            }
            is StickerMarketDetailFragment -> {
                fragment.refresh()
            }
        }
    }

    companion object {
        private const val KEY_BUNDLE_MARKET_CONFIGURATION =
            "KEY_BUNDLE_MARKET_CONFIGURATION"

        /**
         * The configuration goes into the arguments so it survives fragment recreation and is read
         * back by the configuration property.
         */
        fun newInstance(
            marketFragmentConfiguration: MarketFragmentConfiguration
        ): MarketFragment {
            val marketFragment = MarketFragment()
            val arguments = Bundle()
            arguments.putParcelable(
                KEY_BUNDLE_MARKET_CONFIGURATION,
                marketFragmentConfiguration
            )
            marketFragment.arguments = arguments

            return marketFragment
        }
    }
}
