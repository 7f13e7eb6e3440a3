/*
 * The fragment joins a WebView to three view models. Typed text, searches and outside links all go
 * through SearchUrlBuilder with a pair of load and post actions. BrowserClient then writes each
 * finished page's URL, title and history into CommonViewModel, and either runs a site's injector
 * or stores the page's video info in BrowserViewModel. The save button reads that info and opens
 * the format sheet, whose choice goes to DownloadListViewModel. CommonViewModel and
 * DownloadListViewModel are scoped to the activity and shared by every tab, while BrowserViewModel
 * belongs to this fragment alone.
 */
package com.elvalia.videodownloaderlib.ui.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elvalia.android_core.binding.delegate.viewBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.HomeBinding
import com.elvalia.videodownloaderlib.binding.TabHeaderMoreMenuBinding
import com.elvalia.videodownloaderlib.data.actiontype.TabActionType
import com.elvalia.videodownloaderlib.data.app.SocialMediaType
import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.data.browser.BrowserActionButtonState
import com.elvalia.videodownloaderlib.data.browser.BrowserActionButtonType
import com.elvalia.videodownloaderlib.data.browser.TabScreenType
import com.elvalia.videodownloaderlib.data.browser.db.HistoryItem
import com.elvalia.videodownloaderlib.data.videoinfo.DownloadVideoInfo
import com.elvalia.videodownloaderlib.data.web.FacebookVideoInjectRunnable
import com.elvalia.videodownloaderlib.data.web.InstagramVideoInjectRunnable
import com.elvalia.videodownloaderlib.data.web.TiktokVideoInjectRunnable
import com.elvalia.videodownloaderlib.data.web.VideoInfoJavaScriptInterface
import com.elvalia.videodownloaderlib.data.web.WebViewState
import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkFragment
import com.elvalia.videodownloaderlib.ui.history.HistoryFragment
import com.elvalia.videodownloaderlib.ui.settings.SettingsFragment
import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralVideoDownloadTutorialFragment
import com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoBottomSheetDialog
import com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusSaveFragment
import com.elvalia.videodownloaderlib.util.browser.BrowserHelper
import com.elvalia.videodownloaderlib.util.extensions.createPopupWindow
import com.elvalia.videodownloaderlib.util.network.SearchUrlBuilder
import com.elvalia.videodownloaderlib.util.network.SocialMediaDetector
import com.elvalia.videodownloaderlib.vm.BrowserViewModel
import com.elvalia.videodownloaderlib.vm.CommonViewModel
import com.elvalia.videodownloaderlib.vm.DownloadListViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory

/**
 * One browser tab: the home page (brand links and a search field) or the web view with its URL
 * bar, the tab drawer (start) and the options drawer (end). The page scripts report videos through
 * the "JsInterface" bridge; the download button then opens the format sheet, whose chosen format
 * is queued for download. Which tab is shown is kept by [CommonViewModel], shared by the activity.
 */
class TabHolderFragment : Fragment() {

    companion object {
        private const val KEY_POSITION = "KEY_POSITION"
        /**
         * addJavascriptInterface exposes the bridge to page scripts as a global object under this
         * name, so injected scripts must use the same name.
         */
        private const val JS_INTERFACE_NAME = "JsInterface"

        /**
         * The position goes into the arguments Bundle, which the framework restores with the
         * fragment, rather than into a field.
         */
        fun newInstance(position: Int): TabHolderFragment {
            return TabHolderFragment().apply {
                arguments = Bundle().apply { putInt(KEY_POSITION, position) }
            }
        }
    }

    val binding: HomeBinding by viewBinding(R.layout.fragment_tab_holder)
    internal lateinit var viewModel: CommonViewModel
    internal lateinit var browserViewModel: BrowserViewModel
    private lateinit var downloadViewModel: DownloadListViewModel
    /**
     * Handed to the binding as its home view model in onViewCreated, and it also carries the tab
     * drawer's action listener.
     */
    internal val tabAdapter = TabAdapter()
    private val javaScriptInterface = VideoInfoJavaScriptInterface()
    /**
     * One injector per site, kept for the fragment's life and pointed at the current WebView just
     * before each run.
     */
    private val facebookInjectRunnable = FacebookVideoInjectRunnable()
    private val instagramInjectRunnable = InstagramVideoInjectRunnable()
    private val tiktokInjectRunnable = TiktokVideoInjectRunnable()

    /**
     * Reads the lateinit viewModel, so using it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    val currentTabItem: TabItem?
        get() = viewModel.getCurrentTab()

    /**
     * Created enabled. onHiddenChanged toggles it, and it is registered with the view's lifecycle
     * so it goes away with the view.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives the view, so a tab shown again keeps its page.
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        // Set again for each new view, so LiveData bound in the layout follows the current view's
        // lifecycle and not an old one.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = ViewModelFactory(requireContext())
        // The activity scope means every tab fragment gets the same CommonViewModel and
        // DownloadListViewModel instances.
        viewModel = ViewModelProvider(requireActivity(), factory).get(CommonViewModel::class.java)
        downloadViewModel = ViewModelProvider(requireActivity(), factory).get(DownloadListViewModel::class.java)
        // The fragment scope gives each tab its own action-button state and its own last-found
        // video.
        browserViewModel = ViewModelProvider(this, factory).get(BrowserViewModel::class.java)

        binding.setTabHolderFragment(this)
        binding.setHomeViewModel(tabAdapter)
        binding.bottomSheet?.recyclerView?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        // The bridge must be registered before the first load, because an added JavaScript
        // interface only reaches pages loaded after it is added.
        initWebView()
        initListeners()
        initObservers()
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // A tab shown again keeps its page; one opened from a bookmark or history entry, or
        // restored from the last run, loads it.
        val tab = currentTabItem
        val lastUrl = tab?.lastVisitedUrl
        if (tab != null && tab.isWebContentVisible) {
            setBrowserVisible(true)
            // A null url means this WebView has loaded nothing yet. A reused view that kept its
            // page is not reloaded.
            if (binding.webView.url == null && lastUrl != null) {
                SearchUrlBuilder.buildSearchUrl(lastUrl, browserViewModel.getSearchEngine(), HomeSearchLoadAction(this), HomeSearchPostAction(this))
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the shown fragment of the navigator takes the back press.
        backPressedCallback.isEnabled = !hidden
        // The screens opened over the tab hide the bottom bar; it comes back with the tab.
        if (!hidden) (activity as? VideoDownloaderActivity)?.binding?.bottomNavigation?.visibility = View.VISIBLE
    }

    private fun initWebView() {
        val webView = binding.webView
        // The injected site scripts and the bridge need JavaScript; DOM storage is on for pages
        // that rely on localStorage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        BrowserHelper.applyUserAgent(viewModel.isDesktopModePreferred(), webView)
        // The listener is set before the interface is exposed, so the first report from a page
        // already has a receiver.
        javaScriptInterface.setOnVideoUrlCameListener(VideoInfoReceivedListener(this))
        webView.addJavascriptInterface(javaScriptInterface, JS_INTERFACE_NAME)
        webView.webViewClient = BrowserClient()
        webView.webChromeClient = BrowserChromeClient()
    }

    private fun initListeners() {
        binding.urlEditText.setOnEditorActionListener { textView, actionId, event ->
            val isEnter = actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            // A hardware Enter sends ACTION_DOWN and then ACTION_UP, and only the down event
            // counts, so one press loads once.
            if (isEnter) {
                SearchUrlBuilder.buildSearchUrl(textView.text.toString().trim(), browserViewModel.getSearchEngine(),
                    BrowserUrlLoadAction(this), BrowserUrlPostAction(this))
            }
            // Returning true consumes only the keys that started a load; other actions keep their
            // default handling.
            isEnter
        }
        binding.urlEditText.setOnFocusChangeListener { _, hasFocus ->
            browserViewModel.setActionButtonType(if (hasFocus) BrowserActionButtonType.CLEAR else BrowserActionButtonType.RELOAD)
        }
        binding.tabsView?.searchEditText?.setOnUserStartSearchListener { query ->
            SearchUrlBuilder.buildSearchUrl(query.trim(), browserViewModel.getSearchEngine(),
                HomeStartSearchLoadAction(this), HomeStartSearchPostAction(this))
        }
        binding.homeButton.setOnClickListener { onActionButtonClicked() }
        binding.refreshButton.setOnClickListener { reloadPage() }
        // canGoForward and canGoBack guard the calls, so a press with no history does nothing.
        binding.forwardButton.setOnClickListener { if (binding.webView.canGoForward()) binding.webView.goForward() }
        binding.backButton.setOnClickListener { if (binding.webView.canGoBack()) binding.webView.goBack() }
        binding.saveButton.setOnClickListener { onSaveButtonClicked() }
        binding.menuButton.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.END) }
        // Opens the options dialog at once, without waiting for a drawer to close.
        binding.pageCounterView.setOnClickListener { OptionsTabDialogAction(this).invoke() }

        // The adapter reports a position and an action type, and onTabAction filters both.
        tabAdapter.onTabActionListener = { position, type -> onTabAction(position, type) }
        binding.bottomSheet?.drawerActionLayout?.let {
            // These actions wait for the drawer to finish closing, so they do not run while it
            // animates.
            it.addNewTabButton.setOnClickListener { closeDrawerThen(DrawerAddHomeTabAction(this)) }
            it.backButton.setOnClickListener { if (binding.webView.canGoBack()) binding.webView.goBack() }
            it.nextButton.setOnClickListener { if (binding.webView.canGoForward()) binding.webView.goForward() }
        }
        binding.bottomSheet?.tabNavHeader?.more?.setOnClickListener { showTabHeaderMenu(it) }

        binding.pageCounterBinding?.let {
            it.historyLayout.setOnClickListener { closeDrawerThen(OptionsHistoryAction(this)) }
            it.bookmarkText.setOnClickListener { closeDrawerThen(OptionsBookmarksAction(this)) }
            it.newTabText.setOnClickListener { closeDrawerThen(OptionsAddHomeTabAction(this)) }
            it.optionsLayout.setOnClickListener { closeDrawerThen(OptionsDownloadsAction(this)) }
            // A reload leaves the drawer open, unlike the other options, which close it first.
            it.checkBox.setOnClickListener { OptionsReloadAction(this).invoke() }
            it.shareFriendsLayout.setOnClickListener { closeDrawerThen(OptionsShareAppAction(this)) }
            it.optionsTitle.setOnClickListener { closeDrawerThen(OptionsCopyUrlAction(this)) }
        }
    }

    private fun initObservers() {
        // Each observer is bound to viewLifecycleOwner, so none of them updates the binding after
        // the view is gone.
        browserViewModel.getTabScreenState().observe(viewLifecycleOwner, Observer { binding.setHomeItem(it) })
        browserViewModel.getActionButtonType().observe(viewLifecycleOwner, Observer {
            binding.setBrowserActionState(BrowserActionButtonState(it))
        })
        viewModel.getSocialVisibilityLiveData().observe(viewLifecycleOwner, Observer { binding.setHomeItemState(it) })
        viewModel.getTabsLiveData().observe(viewLifecycleOwner, Observer { updateTabs(it) })
        // The page counter is also set in updateTabs from the tab list size, so the value that
        // arrives last is the one shown.
        viewModel.getPageCountLiveData().observe(viewLifecycleOwner, Observer { binding.pageCounterView.setPageCounter(it) })
    }

    override fun onDestroy() {
        // Released in onDestroy and not onDestroyView, because the binding and its WebView outlive
        // the view.
        javaScriptInterface.onDestroy()
        super.onDestroy()
    }

    private fun onBackPressed() {
        // Back first walks the web history, then turns a page without history into the home page,
        // and only then goes to the activity. From a single loaded page, the first press shows the
        // home page and the second reaches the activity.
        when {
            browserViewModel.isBrowserTabActive() && binding.webView.canGoBack() -> binding.webView.goBack()
            browserViewModel.isBrowserTabActive() -> setBrowserVisible(false)
            else -> (activity as? VideoDownloaderActivity)?.handleBackPress()
        }
    }

    /** Loads a link or a search from outside the tab (bookmarks, history, brand links). */
    fun openUrl(url: String) {
        // Uses the same actions as a search started from the home page's search field.
        SearchUrlBuilder.buildSearchUrl(url, browserViewModel.getSearchEngine(),
            HomeStartSearchLoadAction(this), HomeStartSearchPostAction(this))
    }

    fun openLink(link: String) {
        openUrl(link)
    }

    fun showBrowser() {
        setBrowserVisible(true)
    }

    /** Shows the web view (true) or the tab's home page (false). */
    fun setBrowserVisible(visible: Boolean) {
        // The screen type lives in this tab's BrowserViewModel, while the home-page flag and the
        // tab's content live in the shared CommonViewModel.
        browserViewModel.setTabScreenState(TabHolderScreenViewState(if (visible) TabScreenType.BROWSER else TabScreenType.HOME_PAGE))
        viewModel.setHomePageVisible(!visible)
        // With no current tab, only the screen state changes. requireContext throws if the
        // fragment is detached.
        if (viewModel.getCurrentTab() != null) {
            viewModel.updateTabContent(visible, requireContext())
        }
    }

    fun reloadPage() {
        binding.webView.reload()
    }

    private fun onActionButtonClicked() {
        // The value is null until a type has been set, and null falls to the reload branch.
        when (browserViewModel.getActionButtonType().value) {
            BrowserActionButtonType.CLEAR -> binding.urlEditText.setText("")
            BrowserActionButtonType.CANCEL -> binding.webView.stopLoading()
            else -> reloadPage()
        }
    }

    fun openBookmarks() {
        // The callbacks are attached before the fragment is added, so they are in place before it
        // can show anything.
        val bookmarkFragment = BookmarkFragment.newInstance()
        bookmarkFragment.setOnUrlSelected(BookmarkOpenUrlAction(bookmarkFragment, this))
        bookmarkFragment.setOnTabOpen(BookmarkOpenTabAction(bookmarkFragment, this))
        bookmarkFragment.setOnCopyLink { copyLink(it.url) }
        (activity as? VideoDownloaderActivity)?.addFragment(bookmarkFragment)
    }

    fun openHistory() {
        val historyFragment = HistoryFragment.newInstance()
        historyFragment.setOnShowUrl(HistoryOpenUrlAction(historyFragment, this))
        historyFragment.setOnOpenTab(HistoryTabItemClickListener(historyFragment, this))
        historyFragment.setOnCopyLink { copyLink(it.url) }
        (activity as? VideoDownloaderActivity)?.addFragment(historyFragment)
    }

    fun openDownloads() {
        (activity as? VideoDownloaderActivity)?.binding?.bottomNavigation?.selectedItemId = R.id.progress
    }

    /** Clears the web view's cache, history and cookies, then reloads once the drawer is closed. */
    fun clearBrowsingData() {
        // Passing true also deletes the disk cache, not only the memory cache.
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        // Removes every site's cookies for the app's WebViews, not just this tab's. The null
        // callback means the call returns without waiting for completion.
        CookieManager.getInstance().removeAllCookies(null)
        viewModel.markAllWebHistoryCleared()
        // Defers the reload the same way as the drawer menu actions.
        closeDrawerThen(DrawerReloadAction(this))
    }

    fun copyLink(url: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The URL is used as both the clip label and the clip text.
        clipboard.setPrimaryClip(ClipData.newPlainText(url, url))
        Toast.makeText(requireContext(), R.string.link_copied, Toast.LENGTH_SHORT).show()
    }

    /** Opens the tab drawer at the given tab. */
    fun showTabOptions(tabItem: TabItem?) {
        binding.drawerLayout.openDrawer(GravityCompat.START)
        // indexOf uses equality and returns -1 for a missing or null tab. In that case the drawer
        // opens without scrolling.
        val index = viewModel.getTabs().indexOf(tabItem)
        if (index >= 0) {
            binding.bottomSheet?.recyclerView?.scrollToPosition(index)
        }
    }

    fun updateTabs(tabs: List<TabItem>) {
        // Replaces the adapter's list and keeps the counter at the list size; three tabs show 3.
        tabAdapter.setItems(tabs)
        binding.pageCounterView.setPageCounter(tabs.size)
    }

    fun setWebViewState(webViewState: WebViewState) {
        when (webViewState) {
            // Forwards the state to the WebView's own pause and resume; the caller decides when
            // this tab is paused.
            WebViewState.PAUSE -> binding.webView.onPause()
            WebViewState.RESUME -> binding.webView.onResume()
        }
    }

    fun onActionClicked() {
        (activity as? VideoDownloaderActivity)?.addFragment(WhatsAppStatusSaveFragment.createFragment())
    }

    fun onNavigationClicked() {
        (activity as? VideoDownloaderActivity)?.addFragment(SettingsFragment.newInstance())
    }

    fun onTitleTextClicked() {
        // Shows the web view first so the URL field being focused is on screen.
        showBrowser()
        binding.urlEditText.requestFocus()
    }

    private fun showTutorial() {
        GeneralVideoDownloadTutorialFragment.newInstance().show(childFragmentManager, "tutorial")
    }

    private fun onTabAction(position: Int, type: TabActionType) {
        // A negative position, such as an adapter's "no position" of -1, is ignored.
        if (position < 0) return
        when (type) {
            // Opening waits for the drawer to close, while closing a tab happens at once with the
            // drawer still open.
            TabActionType.OPEN -> closeDrawerThen { viewModel.selectTab(position) }
            TabActionType.CLOSE -> viewModel.removeTab(position,
                { (activity as? VideoDownloaderActivity)?.showExitDialog(true) }, CloseTabUpdateTabs(this))
            else -> {
            }
        }
    }

    private fun showTabHeaderMenu(anchor: View) {
        // A fresh popup is inflated for each press. Every item dismisses it before acting, so its
        // action does not run behind a visible menu.
        val menuBinding = TabHeaderMoreMenuBinding.inflate(layoutInflater, null, false)
        val popupWindow = menuBinding.root.createPopupWindow()
        menuBinding.closeAllTabs.setOnClickListener {
            popupWindow.dismiss()
            (activity as? VideoDownloaderActivity)?.showExitDialog(true)
        }
        menuBinding.closeOtherTabs.setOnClickListener {
            popupWindow.dismiss()
            closeDrawerThen(TabSelectRefreshAction(this))
        }
        popupWindow.showAsDropDown(anchor)
    }

    /** Runs the action at once, or after an open drawer has closed. */
    private fun closeDrawerThen(action: () -> Unit) {
        val drawerLayout = binding.drawerLayout
        // Both sides are checked because either drawer can start an action. A new listener is
        // added for each deferred call.
        if (drawerLayout.isDrawerOpen(GravityCompat.START) || drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.addDrawerListener(DrawerCloseListener(action, this))
            drawerLayout.closeDrawers()
        } else {
            action.invoke()
        }
    }

    private fun onSaveButtonClicked() {
        // With no video reported for this tab, the button does nothing.
        val videoInfo = browserViewModel.getDownloadVideoInfo() ?: return
        // The page URL decides the site type, and the video's own URL is the fallback when the
        // view has none.
        val pageUrl = binding.webView.url ?: videoInfo.source
        showVideoInfo(SocialMediaDetector.detectSocialMediaType(pageUrl), videoInfo.source, videoInfo.poster)
    }

    /** The format sheet for a found video; the chosen format is queued and the progress tab shown. */
    internal fun showVideoInfo(socialMediaType: SocialMediaType, videoUrl: String, iconUrl: String) {
        // Reached from bridge callbacks as well as clicks, so it returns quietly once the fragment
        // is detached and has no fragment manager.
        if (!isAdded) return
        // The page URL passed to the sheet falls back to the video URL, as in onSaveButtonClicked.
        val dialog = VideoInfoBottomSheetDialog.newInstance(socialMediaType, videoUrl, binding.webView.url ?: videoUrl, iconUrl)
        dialog.setOnVideoSelectedListener { videoInfo ->
            downloadViewModel.setCurrentVideoInfo(videoInfo)
            downloadViewModel.downloadCurrentVideo()
            openDownloads()
        }
        dialog.setOnDismissListener(CloseTabConfirmAction(this))
        dialog.show(childFragmentManager, "VideoInfoBottomSheetDialog")
    }

    private inner class BrowserClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // While loading, the action button stops the load; onPageFinished sets it back to
            // RELOAD.
            browserViewModel.setActionButtonType(BrowserActionButtonType.CANCEL)
            // The URL field follows each new page, including those reached by links and redirects.
            binding.urlEditText.setText(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            browserViewModel.setActionButtonType(BrowserActionButtonType.RELOAD)
            viewModel.setTabUrl(url)
            // Without a page title, the URL is used for both the tab title and the history entry.
            viewModel.setTabTitle(view.title ?: url)
            viewModel.addHistory(HistoryItem(url, view.title ?: url))
            // The page scripts that report a played video to the bridge.
            when (SocialMediaDetector.detectSocialMediaType(url)) {
                // run() is called directly, so the script goes in on this callback's thread right
                // after the page finishes, not posted for later.
                SocialMediaType.INSTAGRAM -> instagramInjectRunnable.apply { setCurrentWebView(view) }.run()
                SocialMediaType.TIKTOK -> tiktokInjectRunnable.apply { setCurrentWebView(view) }.run()
                // For this site only status pages are taken, and the page URL itself becomes the
                // video source with the empty poster placeholder.
                SocialMediaType.TWITTER -> if (url.contains("/status/")) {
                    browserViewModel.setDownloadVideoInfo(DownloadVideoInfo(url, VideoInfoJavaScriptInterface.EMPTY_IMAGE_URL))
                }
                SocialMediaType.FACEBOOK -> facebookInjectRunnable.apply { setCurrentWebView(view) }.run()
                else -> {
                }
            }
        }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            // The players of these sites fetch their formats from a metadata or config URL.
            val url = request.url.toString()
            if (SocialMediaDetector.isDailymotionUrl(url) || SocialMediaDetector.isVimeoConfigUrl(url)) {
                browserViewModel.setDownloadVideoInfo(DownloadVideoInfo(url, VideoInfoJavaScriptInterface.EMPTY_IMAGE_URL))
            }
            // The request is only observed; returning the default response lets the WebView load
            // it normally.
            return super.shouldInterceptRequest(view, request)
        }
    }

    private inner class BrowserChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            binding.progressBar.progress = newProgress
            // The bar stays visible below 100 and hides at 100; a page at 60 shows it 60% full.
            binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
        }

        override fun onReceivedIcon(view: WebView, icon: Bitmap) {
            super.onReceivedIcon(view, icon)
            // The favicon is stored on the shared current tab, not on this fragment.
            viewModel.setTabIcon(icon)
        }
    }
}

/**
 * These accessors let other code in the module reach the fragment's view models and binding
 * without making them public.
 */
internal fun getTabViewModel(fragment: TabHolderFragment): CommonViewModel = fragment.viewModel

internal fun getBrowserViewModel(fragment: TabHolderFragment): BrowserViewModel = fragment.browserViewModel

internal fun getBinding(fragment: TabHolderFragment): HomeBinding = fragment.binding

/** A Facebook video reported by the page script opens its format sheet at once. */
internal fun startFacebookDownload(fragment: TabHolderFragment, videoUrl: String, iconUrl: String) {
    // JavaScript bridge calls arrive on a WebView background thread and the dialog must be shown
    // on the main thread. With no activity attached, nothing happens.
    fragment.activity?.runOnUiThread {
        fragment.showVideoInfo(SocialMediaType.FACEBOOK, videoUrl, iconUrl)
    }
}
