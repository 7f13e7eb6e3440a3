/*
 * Home screen widget that inflates a data-bound layout, holds its current HomePageViewState and
 * routes every button tap through click(), which logs analytics and then calls
 * onButtonClickedListener. setConfig swaps in a copied view state where only the chosen button
 * layout keeps a non-null state, recolours stories and the native ad, and rebinds. Unless ads are
 * disabled, promoted apps are fetched with RxJava off the main thread and handed to PromoRotator;
 * the subscription is disposed on detach and restarted on the next attach. A native ad is also
 * loaded at construction, and its open event moves the header pager. Story data is kept in a field
 * so the feed can be rebuilt when the mode changes, and tapping a story opens a detail screen that
 * closeStoryOrShowExitDialog closes before it offers to exit.
 */
package com.elvalia.homepagelib

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.elvalia.adlib.AdNative
import com.elvalia.adlib.NativeAdDialog
import com.elvalia.common.AdPolicy
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.basic.BasicActionDialogListener
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment
import com.elvalia.dialogslib.nativeadbasic.NativeAdViewModel
import com.elvalia.homepagelib.analytics.HomeAnalytics
import com.elvalia.homepagelib.binding.HomePageBaseBinding
import com.elvalia.homepagelib.config.BottomButtonConfig
import com.elvalia.homepagelib.config.fivebutton.FiveButtonConfig
import com.elvalia.homepagelib.config.fivebutton.FiveButtonLayoutViewState
import com.elvalia.homepagelib.fourbutton.FourButtonConfig
import com.elvalia.homepagelib.fourbutton.FourButtonResources
import com.elvalia.homepagelib.twobutton.TwoButtonConfig
import com.elvalia.homepagelib.twobutton.TwoButtonResources
import com.elvalia.homepagelib.adapter.CoverPagerAdapter
import com.elvalia.homepagelib.promo.PromoLauncher
import com.elvalia.homepagelib.promo.PromoRepository
import com.elvalia.homepagelib.promo.PromoRotator
import com.elvalia.homepagelib.stories.StoryDetailNavigator
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.stories.detail.StoryListMapper
import com.elvalia.homepagelib.stories.feed.StoryFeedAdapter
import com.elvalia.homepagelib.utils.getHostActivity
import com.elvalia.homepagelib.utils.gone
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HomePageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot false, so nothing shows until init adds binding.root to this
     * layout.
     */
    val binding = DataBindingUtil.inflate<HomePageBaseBinding>(
        LayoutInflater.from(context),
        R.layout.view_home_page,
        this,
        false
    )
    private val promoLoader = PromoRepository(context)
    private val promoPresenter = PromoRotator(context)

    private var viewModel: NativeAdViewModel? = null
    private var adNative: AdNative? = null
    private var promoAppsDisposable: Disposable? = null
    /**
     * Starts with all three button layout states filled and LIGHT mode; the first setConfig call
     * clears the two layouts that were not chosen.
     */
    private var pageConfig = HomePageViewState(
        FiveButtonLayoutViewState(FiveButtonConfig.createDefault()),
        FourButtonResources(FourButtonConfig.createDefault()),
        TwoButtonResources(TwoButtonConfig.createDefault()),
        BottomButtonConfig.createDefault(),
        Mode.LIGHT
    )

    /**
     * Kept so the feed can be rebuilt on a mode change and so a tapped position can be looked up
     * again; empty until setStoryData is called.
     */
    private var storyDataList: List<StoryData> = mutableListOf()
    private val homeStoryFeedAdapter = StoryFeedAdapter()

    /**
     * All three listeners are optional; when one is unset, its event only reaches analytics or is
     * dropped.
     */
    var onButtonClickedListener: ((ButtonType) -> Unit)? = null
    var deepLinkListener: ((DeepLinkResult) -> Unit)? = null
    var onStoryClickedListener: (() -> Unit)? = null


    /**
     * The initial state is bound before the clicks are wired, so the included layouts exist and
     * already carry default values.
     */
    init {
        addView(binding.root)
        binding.setHomePage(pageConfig)
        binding.executePendingBindings()
        binding.viewPagerHeader.adapter = CoverPagerAdapter()

        // The five-, four- and two-button layouts report the same ButtonType values, so BUTTON_ONE
        // reaches the listener the same way from whichever layout was tapped.
        binding.includeFiveButtons.apply {
            sideMainButton.setOnClickListener { click(ButtonType.BUTTON_SIDE_MAIN) }
            buttonOne.setOnClickListener { click(ButtonType.BUTTON_ONE) }
            buttonTwo.setOnClickListener { click(ButtonType.BUTTON_TWO) }
            buttonThree.setOnClickListener { click(ButtonType.BUTTON_THREE) }
            buttonFour.setOnClickListener { click(ButtonType.BUTTON_FOUR) }
        }

        binding.includeFourButtons.apply {
            buttonOne.setOnClickListener { click(ButtonType.BUTTON_ONE) }
            buttonTwo.setOnClickListener { click(ButtonType.BUTTON_TWO) }
            buttonThree.setOnClickListener { click(ButtonType.BUTTON_THREE) }
            buttonFour.setOnClickListener { click(ButtonType.BUTTON_FOUR) }
        }

        binding.includeTwoButtons.apply {
            buttonOne.setOnClickListener { click(ButtonType.BUTTON_ONE) }
            buttonTwo.setOnClickListener { click(ButtonType.BUTTON_TWO) }
        }

        // The four bottom containers map in order to BOTTOM_BUTTON_ONE through BOTTOM_BUTTON_FOUR.
        binding.bottomContainer.setOnClickListener { click(ButtonType.BOTTOM_BUTTON_ONE) }
        binding.buttonContainer.setOnClickListener { click(ButtonType.BOTTOM_BUTTON_TWO) }
        binding.titleContainer.setOnClickListener { click(ButtonType.BOTTOM_BUTTON_THREE) }
        binding.headerContainer.setOnClickListener { click(ButtonType.BOTTOM_BUTTON_FOUR) }

        // A tap does nothing while the rotator has no current item, for example before any promo
        // list has arrived.
        binding.cardViewPromo.setOnClickListener {
            promoPresenter.getCurrentItem()?.let { promo ->
                        HomeAnalytics.trackPromoClick(promo.appName)
                PromoLauncher.launch(context, promo.packageName)
            }
        }
        binding.coverImage.setOnClickListener { click(ButtonType.COVER) }

        binding.recyclerViewStories.adapter = homeStoryFeedAdapter
        // At construction the list is empty, so the feed starts with whatever items the mapper
        // builds from no stories.
        homeStoryFeedAdapter.setItems(StoryListMapper.buildStoryItems(pageConfig.mode, storyDataList))
        // The adapter position is used as an index into storyDataList. The container is made
        // visible before the navigator places the detail screen into it.
        homeStoryFeedAdapter.setOnItemClickListener { view, pos ->
            onStoryClickedListener?.invoke()
            HomeAnalytics.trackMenuSelect()
            binding.storyContainer.visibility = View.VISIBLE

            StoryDetailNavigator.showStoryDetail(
                context,
                R.id.storyContainer,
                storyDataList,
                pos,
                deepLinkListener
            )
        }

        // A null item sets the label to the fixed text "Ads" instead of an app name.
        promoPresenter.onPromoChanged = { item ->
            binding.textViewPromotedAppName.text = item?.appName ?: "Ads"
        }

        // The view model is scoped to the host activity and is only created when one is found.
        getHostActivity()?.let { activity ->
            viewModel = ViewModelProvider(
                activity,
                ViewModelProvider.NewInstanceFactory()
            ).get(NativeAdViewModel::class.java)
        }
        // The ad-free check at construction decides whether promos and ads are set up at all.
        // Subscribing here fills promoAppsDisposable, so the first onAttachedToWindow does not
        // subscribe a second time.
        if (!AdPolicy.isAdFree(context)) {
            subscribePromotedApps()
            loadNativeAd()
            // viewModel!! depends on the same getHostActivity() lookup above having created the
            // view model.
            getHostActivity()?.let { viewModel!!.setNativeAd(NativeAdDialog(it, -1)) }
        } else {
            binding.layoutPromotedApps.gone()
        }
        // Lets the view take focus even in touch mode, then requests it.
        isFocusableInTouchMode = true
        requestFocus()
    }

    /**
     * The story feed and the ad text colour take the new mode before the when block runs. adNative
     * is null, and is skipped, when no ad was loaded.
     */
    fun setConfig(homePageConfig: HomePageConfig) {
        updateStoryMode(homePageConfig.mode)
        adNative?.setTextColor(ContextCompat.getColor(context, homePageConfig.mode.textColor))

        // Only the layout of the given button config keeps a view state
        when (val buttonConfig = homePageConfig.buttonConfig) {
            is FiveButtonConfig -> {
                // Example: a FourButtonConfig with Mode.DARK leaves only fourButtonLayoutViewState
                // set and mode DARK. A ButtonConfig of any other subtype matches no branch, so
                // pageConfig keeps its previous bottom config and mode.
                pageConfig = pageConfig.copy(
                    fiveButtonLayoutViewState = FiveButtonLayoutViewState(buttonConfig),
                    fourButtonLayoutViewState = null,
                    twoButtonLayoutViewState = null,
                    bottomButtonConfig = homePageConfig.bottomButtonConfig,
                    mode = homePageConfig.mode
                )
            }
            is FourButtonConfig -> {
                pageConfig = pageConfig.copy(
                    fiveButtonLayoutViewState = null,
                    fourButtonLayoutViewState = FourButtonResources(buttonConfig),
                    twoButtonLayoutViewState = null,
                    bottomButtonConfig = homePageConfig.bottomButtonConfig,
                    mode = homePageConfig.mode
                )
            }
            is TwoButtonConfig -> {
                pageConfig = pageConfig.copy(
                    fiveButtonLayoutViewState = null,
                    fourButtonLayoutViewState = null,
                    twoButtonLayoutViewState = TwoButtonResources(buttonConfig),
                    bottomButtonConfig = homePageConfig.bottomButtonConfig,
                    mode = homePageConfig.mode
                )
            }
        }

        // When ad-free, the promo row is hidden and its rotation stopped, and the header is
        // pinned to page 0 with swiping off.
        if (AdPolicy.isAdFree(context)) {
            binding.layoutPromotedApps.gone()
            promoPresenter.stop()
            getHostActivity()?.let { adNative?.hide(it) }
            binding.viewPagerHeader.currentItem = 0
            binding.viewPagerHeader.swipingEnabled = false
        }
        // executePendingBindings applies the new state at once, not on the next frame.
        binding.setHomePage(pageConfig)
        binding.executePendingBindings()
    }

    /**
     * When a story detail is open, back closes it; the exit dialog appears only when none is open.
     */
    fun closeStoryOrShowExitDialog() {
        val navigator = StoryDetailNavigator

        if (navigator.isStoryDetailShown(context)) {
            navigator.closeStoryDetail(context)
        } else {
            showExitDialog()
        }
    }

    /**
     * Replaces the stored list and rebuilds the feed with the current mode. An empty list hides
     * the whole stories row.
     */
    fun setStoryData(storyDataList: List<StoryData>) {
        this.storyDataList = storyDataList
        homeStoryFeedAdapter.setItems(StoryListMapper.buildStoryItems(pageConfig.mode, storyDataList))
        binding.layoutStories.visibility = if (storyDataList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The primary button finishes the host activity, and the secondary action does nothing here.
     */
    private fun showExitDialog() {
        val nativeAdActionConfig = BasicActionDialogConfig(
            title = R.string.eye_really_exit,

            primaryButtonText = R.string.yes,
            primaryButtonTextColor = R.color.color_black,
            primaryButtonBackgroundColor = R.color.color_white,

            secondaryButtonText = R.string.cancel,
            nativeAdLayout = R.layout.admob_native_ad_app_install_front
        )
        val dialog =
            BasicNativeAdActionBottomDialogFragment.newInstance(
                nativeAdActionConfig
            )
        dialog.setListener(object : BasicActionDialogListener {
            override fun onPrimaryAction() {
                getHostActivity()?.finish()
            }

            override fun onSecondaryAction() {
            }
        })

        // The dialog is shown only when a host activity is found, using its support fragment
        // manager.
        getHostActivity()?.let { dialog.show(it.supportFragmentManager, "") }
    }

    /**
     * Analytics gets the enum name, for example "BUTTON_ONE", before the host listener is called.
     */
    private fun click(type: ButtonType) {
        HomeAnalytics.trackButtonClick(type.toString())
        onButtonClickedListener?.invoke(type)
    }

    /**
     * Subscribes again only when no subscription is held and ads are allowed. For example, after a
     * detach cleared the field, a later reattach fetches the promos again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (promoAppsDisposable == null && !AdPolicy.isAdFree(context)) {
            subscribePromotedApps()
        }
    }

    /**
     * A subscription is disposed and cleared only if it is still active. A disposable that already
     * reports isDisposed stays in the field, so onAttachedToWindow then skips resubscribing.
     */
    override fun onDetachedFromWindow() {
        if (promoAppsDisposable?.isDisposed == false) {
            promoAppsDisposable?.dispose()
            promoAppsDisposable = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * The fetch runs on the io scheduler and results arrive on the main thread, where the rotator
     * updates views. The error handler is empty, so a failed fetch leaves the promo row as it was.
     */
    private fun subscribePromotedApps() {
        promoAppsDisposable = promoLoader.fetchPromotedApps()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ promoAppList ->
                promoPresenter.start(
                    binding.cardViewPromo,
                    binding.imageViewPromotedApp,
                    promoAppList
                )
            }, { })
    }

    /**
     * The ad is built only when a host activity is found. Its text colour comes from
     * pageConfig.mode at load time, which is LIGHT when this is called from init, until setConfig
     * recolours it.
     */
    private fun loadNativeAd() {
        getHostActivity()?.let { activity ->
            adNative = AdNative(
                activity,
                AdNative.selectAdIds(activity),
                R.id.nativeAdContainerFront,
                R.layout.admob_native_ad_app_install_front,
                false,
                ContextCompat.getColor(context, pageConfig.mode.textColor)
            ).apply {
                setEventListener(
                    object : AdNative.AdEventListener {
                        override fun onOpened() {
                            // The policy is read again when the ad arrives, not at load time. Ads
                            // free: stay on page 0 with swiping locked. Otherwise: animate to
                            // page 1 and allow swiping.
                            if (AdPolicy.isAdFree(context)) {
                                binding.viewPagerHeader.setCurrentItem(0, true)
                                binding.viewPagerHeader.swipingEnabled = false
                            } else {
                                binding.viewPagerHeader.setCurrentItem(1, true)
                                binding.viewPagerHeader.swipingEnabled = true
                            }
                        }

                        // A failed ad leaves the header pager on its current page with its current
                        // swiping setting.
                        override fun onFailed() {
                        }
                    }
                )
            }
        }
    }

    /**
     * Only the feed items are rebuilt; pageConfig.mode is updated afterwards by setConfig itself.
     */
    private fun updateStoryMode(mode: Mode) {
        homeStoryFeedAdapter.setItems(StoryListMapper.buildStoryItems(mode, storyDataList))
    }

}
