/*
 * Keeps the browser's open tabs, a matching list of tab fragments and the index of the selected
 * tab, and publishes the tab list, tab count and close reason through LiveData for the UI. addTab,
 * removeTab and loadOpenedTabs keep tabs and fragments at matching positions, so currentTabIndex
 * addresses both. Tabs are restored from a JSON string in SharedPreferences by loadOpenedTabs and
 * written back by saveOpenedTabs, which also runs from onCleared. Bookmark and history inserts run
 * on the io scheduler through the repository, and their subscriptions sit in one
 * CompositeDisposable. Social item visibility is shown from a cached JSON copy first, then from
 * Remote Config.
 */
package com.elvalia.videodownloaderlib.vm

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.android_core.rx.plusAssign
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.app.AppCloseType
import com.elvalia.videodownloaderlib.data.app.SOCIAL_VISIBILITY_JSON
import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.data.browser.FragmentPositionGenerator
import com.elvalia.videodownloaderlib.data.browser.db.BookmarkItem
import com.elvalia.videodownloaderlib.data.browser.db.HistoryItem
import com.elvalia.videodownloaderlib.data.repository.BrowserDatabaseRepository
import com.elvalia.videodownloaderlib.data.social.SocialVisibility
import com.elvalia.videodownloaderlib.ui.home.SocialItemViewState
import com.elvalia.videodownloaderlib.ui.home.TabHolderFragment
import com.elvalia.videodownloaderlib.util.browser.BitmapBase64
import com.elvalia.videodownloaderlib.util.browser.BrowserHelper
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates
import com.elvalia.videodownloaderlib.util.extensions.encodeDrawableResource
import com.elvalia.videodownloaderlib.util.extensions.emitIfNotDisposed as safeOnNext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CommonViewModel(
    private val liveSharedPreferences: PreferenceUpdates,
    private val browserDatabaseRepository: BrowserDatabaseRepository
) : ViewModel() {

    companion object {
        private const val ONLY_WIFI_PREFERENCE_KEY = "key_only_wifi_preference"
        private const val DESKTOP_MODE_PREFERENCE_KEY = "key_browser_desktop_mode_preference"
        private const val KEY_OPENED_TABS_PREFERENCE = "key_opened_tabs_preference"

        private const val KEY_SOCIAL_VISIBILITY = "home_content_visibility"
    }

    private val gson = Gson()

    private val disposables = CompositeDisposable()

    /**
     * fragments[i] belongs to tabs[i]; the two lists grow and shrink together.
     */
    private var fragments = mutableListOf<TabHolderFragment>()
    private var tabs = mutableListOf<TabItem>()

    /**
     * setTabIcon, setWebHistoryWillBeCleared and getCurrentFragment index with this value without
     * a bounds or emptiness check.
     */
    private var currentTabIndex = 0
    private val tabsLiveData = MutableLiveData<List<TabItem>>()
    private val pageCounterLiveData = MutableLiveData<Int>()
    private val appCloseLiveData = MutableLiveData(AppCloseType.UNKNOWN)

    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * A plain flag that is only set and read through setHomePageVisible and isHomePageVisible,
     * with no LiveData behind it.
     */
    private var is_home_page_visible = true

    /**
     * Holds a default SocialVisibility until fetchSocialVisibility replaces it with cached and
     * then remote values.
     */
    private val socialVisibilityLiveData = MutableLiveData(
        SocialItemViewState(
            SocialVisibility()
        )
    )

    /**
     * saveOpenedTabs schedules its own io work and is not held in disposables, so clearing them
     * afterwards does not cancel the save.
     */
    override fun onCleared() {
        //Save opened tabs on exit.
        saveOpenedTabs(tabs)

        disposables.clear()

        super.onCleared()
    }

    fun getPreferences(): SharedPreferences {
        return liveSharedPreferences.preferences
    }

    fun isOnlyWifiPreferred() =
        getPreferences().getBoolean(ONLY_WIFI_PREFERENCE_KEY, false)

    fun getPageCountLiveData(): MutableLiveData<Int> = pageCounterLiveData

    fun getTabsLiveData(): MutableLiveData<List<TabItem>> = tabsLiveData

    fun getAppCloseLiveData(): MutableLiveData<AppCloseType> = appCloseLiveData

    /**
     * Rebuilds tabs with copies so only the tab at index has isTabSelected true, then posts the
     * new list. Selecting the current index does nothing, not even a post. Example: with 3 tabs
     * and current 0, selectTab(2) gives the flags false, false, true and a current index of 2.
     */
    fun selectTab(index: Int) {
        if (currentTabIndex != index) {
            currentTabIndex = index
            tabs = tabs.mapIndexed { mapIndex, tabItem ->
                tabItem.copy(
                    isTabSelected = mapIndex == index
                )
            }.toMutableList()

            updateTabItemsLiveData(tabs)
        }
    }

    fun setHomePageVisible(visibility: Boolean) {
        is_home_page_visible = visibility
    }

    fun isHomePageVisible(): Boolean {
        return is_home_page_visible
    }

    fun isDesktopModePreferred() = getPreferences().getBoolean(DESKTOP_MODE_PREFERENCE_KEY, false)

    /**
     * Sets the close reason before emptying tabs. fragments and currentTabIndex stay as they are,
     * and neither the list nor the count is posted.
     */
    fun clearTabs() {
        setAppCloseType(AppCloseType.TAB_CLOSE)
        tabs.clear()
    }

    fun setAppCloseType(appCloseType: AppCloseType) {
        appCloseLiveData.value = appCloseType
    }

    /**
     * With one tab left, nothing is removed and showCloseDialog runs instead. Otherwise the tab
     * and its fragment are removed at index, and currentTabIndex is moved so it still points at a
     * tab. Removing an earlier tab decrements it, and removing a later tab leaves it. Removing the
     * current tab moves the selection to the previous tab and posts the list. Example: with 4 tabs
     * and current 2, removeTab(1) leaves 3 tabs, sets current to 1 and runs onItemDeleted.
     */
    fun removeTab(index: Int, showCloseDialog: () -> Unit, onItemDeleted: () -> Unit) {
        if (tabs.size == 1) {
            showCloseDialog.invoke()
        } else {
            tabs.removeAt(index)
            fragments.removeAt(index)

            // When the first tab is current and is the one removed, the tab that slid into
            // position 0 is flagged selected.
            if (currentTabIndex == 0) {
                if (index == 0) {
                    tabs[currentTabIndex].isTabSelected = true
                    updateTabItemsLiveData(tabs)
                } else {
                    onItemDeleted.invoke()
                }
            } else if (index < currentTabIndex) {
                currentTabIndex--
                onItemDeleted.invoke()
            } else if (index > currentTabIndex) {
                onItemDeleted.invoke()
            } else {
                currentTabIndex--
                tabs[currentTabIndex].isTabSelected = true
                updateTabItemsLiveData(tabs)
            }

            // The count is posted after currentTabIndex has been adjusted, in every branch that
            // removes a tab.
            pageCounterLiveData.postValue(tabs.size)
        }
    }

    /**
     * Hiding the web area replaces the current tab with a copy showing the home page icon and
     * title. Showing it only sets the flag on the existing instance.
     */
    fun updateTabContent(isWebAreaVisible: Boolean, context: Context) {
        if (!isWebAreaVisible) {
            tabs[currentTabIndex] = tabs[currentTabIndex].copy(
                iconAsBase64 = context.encodeDrawableResource(R.drawable.ic_internet),
                title = context.getString(R.string.home_page),
                isWebContentVisible = false
            )
        } else {
            tabs[currentTabIndex].isWebContentVisible = isWebAreaVisible
        }
    }

    fun getCurrentFragment() = fragments[currentTabIndex]

    /**
     * Returns null only when there are no tabs; otherwise it relies on currentTabIndex being in
     * range.
     */
    fun getCurrentTab(): TabItem? {
        return if (tabs.isEmpty()) null else tabs[currentTabIndex]
    }

    /**
     * Returns the list held at call time; methods that reassign tabs, such as selectTab, leave the
     * returned reference on the old list.
     */
    fun getTabs(): List<TabItem> = tabs

    /**
     * A selected new tab clears the flag on every existing tab, becomes current at tabs.lastIndex
     * and causes the list to be posted. An unselected tab is appended with only the count posted.
     * Example: with 2 tabs and current 0, adding a selected tab sets current to 2 and the count to
     * 3.
     */
    fun addTab(tabItem: TabItem) {
        if (tabItem.isTabSelected) {
            tabs = tabs.map {
                it.copy(isTabSelected = false)
            }.toMutableList()
        }

        tabs.add(tabItem)
        //Add fragment.
        val newFragment = TabHolderFragment.newInstance(FragmentPositionGenerator.generatePosition())
        fragments.add(newFragment)

        currentTabIndex = if (tabItem.isTabSelected) tabs.lastIndex else currentTabIndex

        pageCounterLiveData.postValue(tabs.size)

        if (tabItem.isTabSelected) {
            updateTabItemsLiveData(tabs)
        }
    }

    /**
     * A fire-and-forget insert with no result handling. The subscription is kept so onCleared can
     * dispose it.
     */
    fun addBookmark(bookmarkItem: BookmarkItem) {
        val disposable = browserDatabaseRepository.insertBookmark(bookmarkItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * The icon is stored as a Base64 string, so it is serialized with the tab's JSON.
     */
    fun setTabIcon(icon: Bitmap) {
        tabs[currentTabIndex].iconAsBase64 = BitmapBase64.encodeToBase64(icon)
    }

    /**
     * The title and URL setters skip silently when there are no tabs.
     */
    fun setTabTitle(title: String) {
        if (tabs.isNotEmpty()) {
            tabs[currentTabIndex].title = title
        }
    }

    fun setTabUrl(url: String) {
        if (tabs.isNotEmpty()) {
            tabs[currentTabIndex].lastVisitedUrl = url
        }
    }

    fun setWebHistoryWillBeCleared(cleared: Boolean) {
        tabs[currentTabIndex].isWebHistoryWillBeCleared = cleared
    }

    /**
     * Keeps the tabs flagged selected and only the fragment at the current index, then resets the
     * index to 0. Both lists line up only when exactly one tab is flagged and it sits at
     * currentTabIndex.
     */
    fun removeUnselectedTabs() {
        tabs = tabs.filter {
            it.isTabSelected
        }.toMutableList()

        fragments = fragments.filterIndexed { index, _ ->
            index == currentTabIndex
        }.toMutableList()

        //If there are tabs remain, select first one.
        currentTabIndex = 0

        // Only the count is posted; tabsLiveData keeps its previous list.
        pageCounterLiveData.postValue(tabs.size)
    }

    /**
     * The flags are set on the existing tab instances, and no LiveData post follows.
     */
    fun markAllWebHistoryCleared() {
        tabs.forEach {
            it.isWebHistoryWillBeCleared = true
        }
    }

    fun setDesktopModePreferred(choice: Boolean) {
        getPreferences().edit().putBoolean(DESKTOP_MODE_PREFERENCE_KEY, choice).apply()
    }

    fun addHistory(historyItem: HistoryItem) {
        val disposable = browserDatabaseRepository.insertHistory(historyItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Reads the saved tabs off the main thread and replaces tabs on the main thread. An empty
     * result gets a single home tab. Otherwise the first flagged tab becomes current, or tab 0 is
     * flagged when none is. New fragments are appended to the existing list, so both lists match
     * only if fragments was empty before the call.
     */
    fun loadOpenedTabs(context: Context) {
        val disposable = getOpenedTabs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tabItems ->
                tabs = tabItems

                if (tabs.isEmpty()) {
                    tabs.add(BrowserHelper.createHomeTab(context).also {
                        fragments.add(TabHolderFragment.newInstance(FragmentPositionGenerator.generatePosition()))
                    })
                    pageCounterLiveData.postValue(1)
                } else {
                    //Get selected index.
                    currentTabIndex = tabs.indexOfFirst { tabItem ->
                        tabItem.isTabSelected
                    }

                    //If there is no selected index, set first as selected.
                    if (currentTabIndex == -1) {
                        currentTabIndex = 0
                        tabs[currentTabIndex].isTabSelected = true
                    }

                    //Create fragments.
                    repeat(tabs.size) {
                        fragments.add(TabHolderFragment.newInstance(FragmentPositionGenerator.generatePosition()))
                    }
                    pageCounterLiveData.postValue(tabs.size)
                }

                updateTabItemsLiveData(tabs)
            }

        disposables += disposable
    }

    private fun updateTabItemsLiveData(tabs: List<TabItem>) {
        tabsLiveData.postValue(tabs)
    }

    /**
     * Serializes the given list to JSON on an io thread and stores it with apply under the key
     * that getOpenedTabs reads.
     */
    fun saveOpenedTabs(tabItems: List<TabItem>) {
        Schedulers.io().scheduleDirect {
            val tabsAsString = Gson().toJson(tabItems)
            getPreferences().edit()
                .apply { tabsAsString?.let { putString(KEY_OPENED_TABS_PREFERENCE, tabsAsString) } }
                .apply()
        }
    }

    /**
     * Emits one list and completes. With nothing saved it emits an empty ArrayList; otherwise it
     * decodes the JSON with a TypeToken so Gson builds TabItem elements rather than maps.
     */
    private fun getOpenedTabs(): Observable<MutableList<TabItem>> {
        return Observable.create { emitter ->
            val tabsAsString =
                liveSharedPreferences.preferences
                    .getString(KEY_OPENED_TABS_PREFERENCE, null)

            if (tabsAsString == null) {
                emitter.safeOnNext(ArrayList())
                emitter.onComplete()
            } else {
                val type = object : TypeToken<MutableList<TabItem>>() {}.type
                val tabItems = Gson().fromJson<MutableList<TabItem>>(tabsAsString, type)

                emitter.safeOnNext(tabItems)
                emitter.onComplete()
            }
        }
    }

    /**
     * Publishes the cached state at once, then the remote string. Parsing comes before the write,
     * so a string that Gson rejects is never cached and the cached state stays published. Both
     * assignments use value, so this must run on the main thread.
     */
    fun fetchSocialVisibility() {
        socialVisibilityLiveData.value = SocialItemViewState(getCachedSocialVisibility())
        try {
            val visibleJsonString = firebaseRemoteConfig.getString(KEY_SOCIAL_VISIBILITY)

            val visibility = parseSocialVisibility(visibleJsonString)

            getPreferences().edit().putString(
                KEY_SOCIAL_VISIBILITY,
                visibleJsonString
            ).apply()

            socialVisibilityLiveData.value = SocialItemViewState(visibility)

        } catch (exception: Exception) {
            //Keep the cached visibility when the remote value can't be used.
        }

    }

    /**
     * Falls back to SOCIAL_VISIBILITY_JSON when no copy has been cached yet.
     */
    private fun getCachedSocialVisibility(): SocialVisibility {
        val socialVisibility = getPreferences().getString(
            KEY_SOCIAL_VISIBILITY,
            SOCIAL_VISIBILITY_JSON
        )

        return parseSocialVisibility(
            socialVisibility ?: KEY_SOCIAL_VISIBILITY
        )
    }

    private fun parseSocialVisibility(jsonString: String): SocialVisibility {
        return gson.fromJson(jsonString, SocialVisibility::class.java)
    }

    /**
     * Exposes the state to observers as read-only LiveData.
     */
    fun getSocialVisibilityLiveData() = socialVisibilityLiveData as LiveData<SocialItemViewState>

}
