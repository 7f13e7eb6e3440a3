/*
 * Hosts a three-tab video downloader screen in which a Medusa MultipleStackNavigator keeps one
 * fragment stack per tab. The bottom navigation drives tab switches, and onTabChanged mirrors the
 * navigator's tab back onto it. onCreate wires view models, ads and connectivity, but the
 * navigator is only built once the tabs LiveData emits, so it may be null until then and every use
 * of it is null-safe. The flags subscriptionVisible and subscriptionLaunched are shared by
 * showSubscription, handleBackPress and showExitDialog. Back and exit both close the subscription
 * overlay before doing anything else.
 */
package com.elvalia.videodownloaderlib.ui.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elvalia.adlib.AdAppOpen
import com.elvalia.adlib.AdUtil
import com.elvalia.adlib.InterstitialAdManager
import com.elvalia.adlib.NativeAdDialog
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.common.AdPolicy
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.basic.BasicActionDialogListener
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment
import com.elvalia.dialogslib.nativeadbasic.NativeAdViewModel
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.ActivityVideoDownloaderBinding
import com.elvalia.videodownloaderlib.data.app.AppCloseType
import com.elvalia.videodownloaderlib.data.web.WebViewState
import com.elvalia.videodownloaderlib.ui.download.progress.ProgressTrackFragment
import com.elvalia.videodownloaderlib.ui.download.saved.SavedFilesFragment
import com.elvalia.videodownloaderlib.ui.settings.RemoveAdsViewState
import com.elvalia.videodownloaderlib.ui.settings.SettingsFragment
import com.elvalia.videodownloaderlib.util.network.ConnectivityLiveData
import com.elvalia.videodownloaderlib.vm.CommonViewModel
import com.elvalia.videodownloaderlib.vm.DownloadListViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory
import com.trendyol.medusalib.navigator.MultipleStackNavigator
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.NavigatorConfiguration
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction

class VideoDownloaderActivity : AppCompatActivity(), Navigator.NavigatorListener {

    companion object {

        private const val KEY_SHOW_EXIT_DIALOG = "KEY_SHOW_EXIT_DIALOG"

        /**
         * The extra is read back in showExitDialog, where a false value makes the activity finish
         * without asking; when the extra is absent, it defaults to true.
         */
        fun createIntent(activity: AppCompatActivity, showExitDialog: Boolean): Intent {
            return Intent(activity, VideoDownloaderActivity::class.java).also {
                it.putExtra(KEY_SHOW_EXIT_DIALOG, showExitDialog)
            }
        }

        /**
         * Only an explicit false cancels downloads; a null value, meaning no state is known,
         * leaves them running just like true.
         */
        private fun onConnectivityChanged(activity: VideoDownloaderActivity, isConnected: Boolean?) {
            if (isConnected == false) {
                activity.downloadViewModel.cancelAllDownloads()
            }
        }

        /**
         * Returning true lets the bottom bar mark the item as selected, while an unknown id
         * returns false and leaves the selection unchanged.
         */
        private fun onBottomNavItemSelected(activity: VideoDownloaderActivity, menuItem: MenuItem): Boolean {
            // Indices 0, 1 and 2 follow the order of rootFragmentProvider and the reverse mapping
            // in onTabChanged(newTabIndex).
            when (menuItem.itemId) {
                R.id.tab -> {
                    activity.navigator?.switchTab(0)
                    return true
                }
                R.id.progress -> {
                    activity.navigator?.switchTab(1)
                    return true
                }
                R.id.saved -> {
                    activity.navigator?.switchTab(2)
                    return true
                }
            }
            return false
        }

        /**
         * Runs on every tabs emission, and a null list is ignored. The first emission builds the
         * navigator and restores its stacks from savedInstanceState. Later emissions only rebuild
         * the home tab's root provider and reset the navigator, so rootFragmentProvider is always
         * initialised before that branch reads it.
         */
        private fun initNavigator(activity: VideoDownloaderActivity, savedInstanceState: Bundle?, tabs: List<*>?) {
            tabs ?: return
            with(activity) {
                if (navigator != null) {
                    rootFragmentProvider[0] = { commonViewModel.getCurrentFragment() }
                    navigator?.resetWithFragmentProvider(rootFragmentProvider)
                    return
                }

                rootFragmentProvider = mutableListOf<() -> Fragment>(
                    { commonViewModel.getCurrentFragment() },
                    { ProgressTrackFragment.newInstance() },
                    { SavedFilesFragment.newInstance() }
                )

                // Passing the activity as listener routes tab changes to onTabChanged; the
                // configuration starts on tab 0 and swaps fragments by showing and hiding them.
                navigator = MultipleStackNavigator(
                    supportFragmentManager,
                    R.id.fragment_container,
                    rootFragmentProvider,
                    activity,
                    NavigatorConfiguration(0, true, NavigatorTransaction.SHOW_HIDE)
                )
                navigator?.initialize(savedInstanceState)
            }
        }
    }

    lateinit var binding: ActivityVideoDownloaderBinding
    private lateinit var commonViewModel: CommonViewModel
    private lateinit var downloadViewModel: DownloadListViewModel
    private lateinit var rootFragmentProvider: MutableList<() -> Fragment>
    private var navigator: MultipleStackNavigator? = null
    /**
     * Set while the subscription container is on screen; back and exit use it to close the overlay
     * instead of navigating.
     */
    private var subscriptionVisible = false
    /**
     * Set once SubscriptionFragment has been added and cleared by either of its callbacks, so
     * repeated showSubscription calls reuse the open fragment instead of adding another.
     */
    private var subscriptionLaunched = false
    private val connectivityLiveData = ConnectivityLiveData()
    // The first tab change callback is ignored
    private var skipNextTabSelection = true
    /**
     * Created on first access, which happens in onCreate only when ads are enabled; otherwise the
     * first access is clearNativeAd in the purchase callback.
     */
    private val nativeAdViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(NativeAdViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoDownloaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Below API 21 startMonitoring is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityLiveData.startMonitoring(applicationContext)
        }

        AdUtil.initAds(this)
        if (!AdPolicy.isAdFree(this)) {
            nativeAdViewModel.setNativeAd(NativeAdDialog(this, -1))
        }

        commonViewModel = ViewModelProvider(this, ViewModelFactory(this)).get(CommonViewModel::class.java)
        downloadViewModel = ViewModelProvider(this, ViewModelFactory(this)).get(DownloadListViewModel::class.java)
        commonViewModel.fetchSocialVisibility()
        commonViewModel.loadOpenedTabs(this)

        // The lambda captures this savedInstanceState, so every emission passes the same bundle,
        // but only the first one, which creates the navigator, uses it.
        commonViewModel.getTabsLiveData().observe(this, Observer { tabs -> initNavigator(this, savedInstanceState, tabs) })
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item -> onBottomNavItemSelected(this, item) }
        connectivityLiveData.observe(this, Observer { isConnected -> onConnectivityChanged(this, isConnected) })
    }

    /**
     * The navigator writes its stacks into outState so that initialize in initNavigator can
     * restore them after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        navigator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)

    }

    override fun onStart() {
        super.onStart()
        AdAppOpen.setStopped(false)
        downloadViewModel.bindToService()
    }

    override fun onStop() {
        AdAppOpen.setStopped(true)
        // Open tabs are saved on each stop, pairing with loadOpenedTabs in onCreate.
        commonViewModel.saveOpenedTabs(commonViewModel.getTabs())
        super.onStop()
    }

    override fun onDestroy() {
        downloadViewModel.unbindFromService()
        // The navigator is reset only when the close type is UNKNOWN, which is not the case after
        // the exit dialog sets NORMAL_EXIT; a null value also skips the reset.
        if (commonViewModel.getAppCloseLiveData().value == AppCloseType.UNKNOWN) {
            navigator?.reset()
        }
        super.onDestroy()
    }

    /**
     * An ad is requested only when the app is not ad-free and useProbability is true, so any call
     * passing false shows nothing.
     */
    fun showInterstitialAd(useProbability: Boolean = true) {
        if (!AdPolicy.isAdFree(applicationContext) && useProbability) {
            InterstitialAdManager.showAd(this)
        }
    }

    fun selectHomeTab() {
        navigator?.switchTab(0)
    }

    /**
     * Pushes onto the home tab's stack (index 0) whatever tab is current, while addFragment pushes
     * onto the current tab.
     */
    fun showFragment(fragment: Fragment) {
        showInterstitialAd()
        navigator?.start(fragment, 0)
    }

    fun addFragment(fragment: Fragment) {
        showInterstitialAd()
        navigator?.start(fragment)
    }

    /**
     * The order matters: the subscription overlay closes first, then a stack pop is tried, and
     * only with nothing left to pop does the exit dialog appear. An ad is requested only when
     * leaving a fragment that is not a tab root.
     */
    fun handleBackPress() {
        if (subscriptionVisible) {
            subscriptionVisible = false
            binding.bottomNavigation.visibility = View.VISIBLE
            // The overlay is only hidden and subscriptionLaunched stays true, so the next
            // showSubscription reshows the same fragment.
            binding.adContainer.visibility = View.GONE
            return
        }

        if (navigator?.canGoBack() == true) {
            if (isNotOnRootTab()) {
                showInterstitialAd()
            }
            navigator?.goBack()
        } else {
            showExitDialog(false)
        }
    }

    /**
     * With isClearingAll, confirming clears the tabs and does not set NORMAL_EXIT, so onDestroy
     * may still reset the navigator. The web view is paused while the dialog is open and resumed
     * only on cancel.
     */
    fun showExitDialog(isClearingAll: Boolean) {
        if (subscriptionVisible) {
            subscriptionVisible = false
            binding.bottomNavigation.visibility = View.VISIBLE
            binding.adContainer.visibility = View.GONE
            return
        }

        // Defaults to true when the intent has no extras or no such key, for example when the
        // activity was not started through createIntent.
        val shouldShowExitDialog = intent.extras?.getBoolean(KEY_SHOW_EXIT_DIALOG, true) ?: true
        if (!shouldShowExitDialog) {
            finish()
            return
        }

        val tabHolderFragment = navigator?.getCurrentFragment() as? TabHolderFragment
        tabHolderFragment?.setWebViewState(WebViewState.PAUSE)

        val dialogConfig = BasicActionDialogConfig(
            title = R.string.eye_really_exit,
            primaryButtonText = R.string.yes,
            primaryButtonTextColor = android.R.color.black,
            primaryButtonBackgroundColor = R.color.colorWhite,
            secondaryButtonText = R.string.cancel
        )

        val dialogFragment = BasicNativeAdActionBottomDialogFragment.newInstance(dialogConfig)
        dialogFragment.setListener(object : BasicActionDialogListener {
            override fun onPrimaryAction() {
                if (isClearingAll) {
                    commonViewModel.clearTabs()
                } else {
                    commonViewModel.setAppCloseType(AppCloseType.NORMAL_EXIT)
                }
                this@VideoDownloaderActivity.finish()
            }

            override fun onSecondaryAction() {
                commonViewModel.setAppCloseType(AppCloseType.UNKNOWN)
                tabHolderFragment?.setWebViewState(WebViewState.RESUME)
            }
        })

        dialogFragment.show(supportFragmentManager, "")
    }

    /**
     * True when there is no navigator yet, or when the current fragment is not one of the three
     * root types, that is, a fragment pushed onto a tab.
     */
    private fun isNotOnRootTab() =
        navigator == null ||
            (navigator?.getCurrentFragment() !is TabHolderFragment &&
                navigator?.getCurrentFragment() !is ProgressTrackFragment &&
                navigator?.getCurrentFragment() !is SavedFilesFragment)

    // Medusa callback
    override fun onTabChanged(newTabIndex: Int) {
        // The first callback after creation is dropped; later ones set selectedItemId using the
        // same index mapping as onBottomNavItemSelected.
        when {
            skipNextTabSelection -> {
                skipNextTabSelection = false
            }
            else -> {
                showInterstitialAd(useProbability = false)
                when (newTabIndex) {
                    0 -> binding.bottomNavigation.selectedItemId = R.id.tab
                    1 -> binding.bottomNavigation.selectedItemId = R.id.progress
                    2 -> binding.bottomNavigation.selectedItemId = R.id.saved
                }
            }
        }
    }

    /**
     * Never shown to ad-free users. The first call adds SubscriptionFragment into subs_container,
     * and while it stays launched, later calls only make the container visible again. Both
     * callbacks clear the two flags so that the next call launches a fresh fragment.
     */
    fun showSubscription() {
        if (AdPolicy.isAdFree(applicationContext)) {
            return
        }

        if (!subscriptionLaunched) {
            val subscriptionConfig = SubscriptionConfig(
                SubscriptionLaunchType.createMain(),
                OnBoardingStrategy.DONT_ONBOARD,
                null
            )
            SubscriptionFragment.showSubscription(
                supportFragmentManager,
                R.id.subs_container,
                subscriptionConfig,
                { dataResult: PurchaseResult ->
                    when (dataResult) {
                        // ALREADY_HAVE and PURCHASED both mark the app ad-free and drop the native
                        // ad, while every other result changes only the visibility state.
                        PurchaseResult.ALREADY_HAVE,
                        PurchaseResult.PURCHASED -> {
                            AdPolicy.updateAdState(applicationContext, true)
                            nativeAdViewModel.clearNativeAd()
                        }
                        else -> {
                        }
                    }

                    subscriptionLaunched = false
                    subscriptionVisible = false

                    // The bottom bar stays hidden while SettingsFragment is current; that
                    // fragment's binding is refreshed instead, so its remove-ads state reflects
                    // the new ad policy.
                    if (navigator?.getCurrentFragment() !is SettingsFragment) {
                        binding.bottomNavigation.visibility = View.VISIBLE
                    }

                    ((navigator?.getCurrentFragment() as? SettingsFragment)?.binding)
                        ?.setActionHandler(RemoveAdsViewState(AdPolicy.isAdFree(applicationContext)))
                },
                {
                    // The second callback resets the same state as the first but also requests an
                    // interstitial ad.
                    subscriptionLaunched = false
                    subscriptionVisible = false

                    if (navigator?.getCurrentFragment() !is SettingsFragment) {
                        binding.bottomNavigation.visibility = View.VISIBLE
                    }
                    showInterstitialAd()
                }
            )

            subscriptionLaunched = true
        }

        // Runs for both a new launch and a reshow, swapping the bottom bar for the ad container.
        subscriptionVisible = true
        binding.bottomNavigation.visibility = View.GONE
        binding.adContainer.visibility = View.VISIBLE
    }
}
