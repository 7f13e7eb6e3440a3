/*
 * Shows the sticker keyboard: a tab strip and pager of sticker categories and ad slots, filled by
 * the view model through LiveData. Chosen stickers are placed into a StickerFrameLayout, and a
 * sticker market fragment can be opened into a host container. newInstance stores that container
 * id, and the host hands over the sticker container and the hide and purchase callbacks through
 * the setters. onCreate obtains the view model and onCreateView wires the pager and tabs.
 * onActivityCreated starts observing, creates the sticker placer and native ad, and relinks any
 * market fragment already in the container.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.elvalia.adlib.AdNative
import com.elvalia.sticker.StickerFrameLayout
import net.elvalia.analyticslib.Analytics
import net.elvalia.marketlibrary.ui.MarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.databinding.MarketBinding
import net.elvalia.stickerkeyboardlib.databinding.ViewKeyboardAdTabItemBinding
import net.elvalia.stickerkeyboardlib.databinding.ViewKeyboardTabItemBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.analytics.StickerEventTracker
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.SelectedStickerData
import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem.AdTabItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem.StickerKeyboardCategoryTabItem as CategoryTabItem
import net.elvalia.stickerkeyboardlib.util.StickerPlacer
import net.elvalia.stickerkeyboardlib.util.view.ViewGroupHelper

class StickerKeyboardFragment : Fragment(), CategorySelectionListener {

    private lateinit var binding: MarketBinding

    private var viewModel: StickerKeyboardViewModel? = null

    private lateinit var tabAdapter: KeyboardTabAdapter

    /**
     * Created in onActivityCreated only when an activity is attached; until then no sticker can be
     * placed.
     */
    private var stickerAdder: StickerPlacer? = null

    /**
     * Stays null until the host calls setStickerViewContainer; while null, onCategorySelected only
     * records analytics.
     */
    private var stickerViewContainer: StickerFrameLayout? = null
    private var onHideListener: (() -> Unit)? = null
    private var onPurchaseSuccessfulListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(StickerKeyboardViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_keyboard, container, false)

        tabAdapter = KeyboardTabAdapter(childFragmentManager)
        binding.viewPager.adapter = tabAdapter
        // Keeps one page on each side of the current one alive; the state adapter destroys pages
        // further away and rebuilds them through getItem.
        binding.viewPager.offscreenPageLimit = 1

        // Ties the strip's tabs to the adapter, so the strip rebuilds them whenever setTabs
        // notifies a change. populateTabsFromState relies on this to find a tab at each index.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel?.let {
                    // The strip position equals the adapter index, so the view model receives the
                    // position of the tapped item in the list last passed to setTabs.
                    val selectedTab = binding.tabLayout.selectedTabPosition
                    it.selectCategory(selectedTab)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.logoImage.setOnClickListener {
            onHideListener?.invoke()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.doneImage.setOnClickListener {
            StickerEventTracker.trackStickerMarketClicked()
            openStickerMarket()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            stickerAdder = StickerPlacer(it)
        }

        viewModel?.stateLiveData?.observe(
            viewLifecycleOwner,
            Observer { viewState: StickerKeyboardViewState ->
                populateTabsFromState(viewState)
            })

        viewModel?.selectedIndexLiveData?.observe(
            viewLifecycleOwner,
            Observer { selectedIndex: Int ->
                selectTab(selectedIndex)
            })

        activity?.let {
            loadNativeAd(it as AppCompatActivity)
        }

        val bundle = arguments
        if (bundle != null) {
            // getInt yields 0 when the key is missing, so 0 is treated as having no host
            // container.
            val containerId = bundle.getInt(KEY_BUNDLE_CONTAINER_ID)

            if (containerId != 0) {
                // If the fragment already showing in the host container is a MarketFragment, it
                // gets this instance's listeners, so its callbacks reach the current keyboard.
                val f = requireActivity()
                    .supportFragmentManager
                    .findFragmentById(containerId)
                if (f != null && f is MarketFragment) {
                    setStickerMarketFragmentListeners(f)
                }
            }
        }
    }

    private fun openStickerMarket() {
        val configuration = MarketFragmentConfiguration(mutableListOf(MarketType.STICKER))
        val fragment = MarketFragment.newInstance(configuration)

        // The listeners are set before the transaction, so the market never runs without them.
        setStickerMarketFragmentListeners(fragment)

        activity?.let { activity ->
            arguments?.let {
                val containerId = it.getInt(KEY_BUNDLE_CONTAINER_ID)
                // Without a container id, the market fragment is created but never shown.
                if (containerId != 0) {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .add(containerId, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    private fun setStickerMarketFragmentListeners(fragment: MarketFragment) {
        fragment.detailSelectedListener = { marketDetailModel: MarketDetailModel ->
            if (marketDetailModel is MarketDetailModel.Sticker) {
                // getCategoryPosition returns -1 when no category matches, and a missing view
                // model also maps to -1, so nothing is selected. Selecting a tab fires
                // onTabSelected, which passes the position on to the view model.
                val position = viewModel?.getCategoryPosition(marketDetailModel) ?: -1
                if (position != -1) {
                    binding.tabLayout.getTabAt(position)?.select()
                }
            }
        }

        fragment.primaryClickListener = {
            try {
                // Pops the market added by openStickerMarket; any exception, such as one thrown
                // after state has been saved, is swallowed.
                activity?.supportFragmentManager?.popBackStackImmediate()
            } catch (e: Exception) {
            }
        }

        fragment.purchasedListener = {
            onPurchaseSuccessfulListener?.invoke()
        }
    }

    /**
     * Records the selection in analytics, then places the sticker only when both the container and
     * the placer are present.
     */
    override fun onCategorySelected(selectedStickerData: SelectedStickerData) {
        activity?.let {
            Analytics.track(
                StickerEventTracker.trackStickerSelected(
                    it.applicationContext,
                    selectedStickerData
                )
            )
        }

        stickerViewContainer?.let {
            stickerAdder?.addSticker(selectedStickerData.sticker, it)
        }
    }

    override fun onCategoryDeselected(selectedStickerData: SelectedStickerData) {
        activity?.let {
            Analytics.track(
                StickerEventTracker.trackStickerSelected(
                    it.applicationContext,
                    selectedStickerData
                )
            )
        }
    }

    fun setStickerViewContainer(stickerViewContainer: StickerFrameLayout) {
        this.stickerViewContainer = stickerViewContainer
    }

    fun setOnHideListener(onHideListener: () -> Unit) {
        this.onHideListener = onHideListener
    }

    fun setOnPurchaseSuccessfulListener(onPurchaseSuccessful: () -> Unit) {
        this.onPurchaseSuccessfulListener = onPurchaseSuccessful
    }

    override fun onStop() {
        super.onStop()
    }

    private fun populateTabsFromState(state: StickerKeyboardViewState) {
        // An empty category list leaves the current tabs and pages as they are.
        if (state.isCategoryListEmpty()) {
            return
        }

        val tabList = state.getItems()
        tabAdapter.setTabs(tabList)
        // Returns the horizontally scrolling tab strip to its start after the rebuild.
        binding.tabLayout.scrollTo(0, 0)

        // setTabs has already made the strip rebuild its tabs, so item i of the list matches tab
        // i, and each tab gets a bound custom view for its item. If the context or an inflated
        // binding is missing, the method returns, and later tabs keep their default views.
        for (index in 0 until tabList.size) {
            val item = tabList[index]

            when (item) {
                is AdTabItem -> {
                    context?.let { context ->
                        val viewBinding = ViewGroupHelper.inflateOn<ViewKeyboardAdTabItemBinding>(
                            context,
                            R.layout.view_keyboard_ad_tab_item
                        )

                        viewBinding?.let {
                            it.adTabItem = item
                            binding.tabLayout.getTabAt(index)?.customView = it.root
                        } ?: return
                    } ?: return
                }

                is CategoryTabItem -> {
                    context?.let { context ->
                        val viewBinding = ViewGroupHelper.inflateOn<ViewKeyboardTabItemBinding>(
                            context,
                            R.layout.view_keyboard_tab_item
                        )

                        viewBinding?.let {
                            it.categoryTabItem = item
                            binding.tabLayout.getTabAt(index)?.customView = it.root
                        } ?: return
                    } ?: return
                }
            }
        }
    }

    private fun selectTab(index: Int) {
        val tabCount = tabAdapter.count
        // Ignores indexes outside 0 until the page count, such as -1 or an index left over from a
        // longer list.
        if (index < 0 || tabCount <= index) return

        val tab = binding.tabLayout.getTabAt(index)
        // Hides the "new" badge inside the tab's custom view; tabs without a custom view or a
        // badge are left unchanged.
        val newBadge = tab?.customView?.findViewById<View>(R.id.viewNewBadge)
        newBadge?.visibility = View.GONE
    }

    private fun loadNativeAd(activity: AppCompatActivity) {
        val adIds = intArrayOf(
            R.string.admob_native_sticker_highest,
            R.string.admob_native_sticker_high,
            R.string.admob_native_sticker_manuel_hm_1,
            R.string.admob_native_sticker_manuel_hm_2,
            R.string.admob_native_sticker_medium,
            R.string.admob_native_sticker_manuel_ml_1,
            R.string.admob_native_sticker_manuel_ml_2,
            R.string.admob_native_sticker_low
        )

        val adLayout = R.layout.admob_native_ad_app_install_front

        val adNative = AdNative(
            activity,
            adIds,
            R.id.nativeAdContainerFront,
            adLayout,
            false,
            -1,
            true
        )
        // The view model holds the AdNative from here on.
        viewModel?.adNative = adNative
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_BUNDLE_CONTAINER_ID =
            "KEY_BUNDLE_CONTAINER_ID"

        /**
         * Stores the container id that openStickerMarket adds the market into; passing 0 means the
         * market is never shown.
         */
        fun newInstance(containerId: Int): StickerKeyboardFragment {
            val frag = StickerKeyboardFragment()

            val bundle = Bundle()
            bundle.putInt(KEY_BUNDLE_CONTAINER_ID, containerId)
            frag.arguments = bundle
            return frag
        }
    }
}
