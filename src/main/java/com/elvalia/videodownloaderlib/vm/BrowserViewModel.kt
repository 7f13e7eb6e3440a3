/*
 * Holds the browser screen's UI state for observers: which tab screen is shown, which action
 * button is shown, and the most recently set download video info. setDownloadVideoInfo stores the
 * info and switches the tab state to BROWSER. setTabScreenState merges the stored info into every
 * state it receives, so a caller can't clear the info through that path. The search engine is read
 * from the preferences again on each call.
 */
package com.elvalia.videodownloaderlib.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.videodownloaderlib.data.browser.BrowserActionButtonType
import com.elvalia.videodownloaderlib.data.browser.TabScreenType
import com.elvalia.videodownloaderlib.data.videoinfo.DownloadVideoInfo
import com.elvalia.videodownloaderlib.data.web.SearchEngine
import com.elvalia.videodownloaderlib.ui.home.TabHolderScreenViewState
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates
import com.elvalia.videodownloaderlib.util.network.SearchUrlBuilder
import io.reactivex.disposables.CompositeDisposable

class BrowserViewModel(private val liveSharedPreferences: PreferenceUpdates) : ViewModel() {

    /**
     * Null until setDownloadVideoInfo is first called, and copied into every tab state that is
     * posted after that.
     */
    private var downloadVideoInfo: DownloadVideoInfo? = null

    private val disposables = CompositeDisposable()

    /**
     * The initial state is the home page with no video info, so observers get a value before any
     * setter runs.
     */
    private val tabScreenState = MutableLiveData(
        TabHolderScreenViewState(
            tabScreenType = TabScreenType.HOME_PAGE,
            downloadVideoInfo = null
        )
    )
    private val actionButtonType = MutableLiveData(BrowserActionButtonType.RELOAD)

    fun getTabScreenState(): LiveData<TabHolderScreenViewState> = tabScreenState


    fun getActionButtonType(): LiveData<BrowserActionButtonType> = actionButtonType

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * updates tabscreen state, keeping the current download video info
     * tabscreen state is backed by livedata, so it is posted
     */
    fun setTabScreenState(tabScreenState: TabHolderScreenViewState) {
        // The incoming downloadVideoInfo is replaced by the stored one, even when the caller
        // passes a different value. Because the state is posted, observers get it on the main
        // thread later.
        this.tabScreenState.postValue(tabScreenState.copy(downloadVideoInfo = downloadVideoInfo))
    }

    /**
     * gets saved search engine index from preferences, and gets the related search engine
     */
    fun getSearchEngine(): SearchEngine {
        // Index defaults to 1 when the key is unset. The key and default match
        // PreferencesViewModel.getSearchEnginePreference, so both must change together.
        return SearchUrlBuilder.getSearchEngineByIndex(
            index = liveSharedPreferences
                .preferences.getInt("key_search_engine_preference", 1)
        )
    }

    /**
     * action button type is set immediately instead of being posted
     */
    fun setActionButtonType(actionButtonType: BrowserActionButtonType) {
        this.actionButtonType.value = actionButtonType
    }

    fun getDownloadVideoInfo(): DownloadVideoInfo? {
        return downloadVideoInfo
    }

    fun setDownloadVideoInfo(downloadVideoInfo: DownloadVideoInfo) {
        this.downloadVideoInfo = downloadVideoInfo
        // This goes through setTabScreenState, so the BROWSER state is posted rather than set at
        // once.
        setTabScreenState(TabHolderScreenViewState(TabScreenType.BROWSER, this.downloadVideoInfo))
    }

    fun isBrowserTabActive(): Boolean {
        // This reads the current value directly, so a state posted moments earlier may not show
        // yet. A null value gives false.
        return getTabScreenState().value?.tabScreenType === TabScreenType.BROWSER
    }
}
