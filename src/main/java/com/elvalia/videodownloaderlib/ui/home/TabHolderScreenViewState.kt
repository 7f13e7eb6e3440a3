/*
 * Derives the visibility, enabled state and colours of the tab holder screen's views from the
 * screen type a tab shows and from whether video info has been found. Most properties compare
 * tabScreenType with BROWSER or HOME_PAGE, and many later ones reuse an earlier one. A type other
 * than those two hides both the browser and home-page parts, while nonBrowserVisibility and the
 * divider stay visible. Because it is a data class, two states with the same type and video info
 * compare equal.
 */
package com.elvalia.videodownloaderlib.ui.home

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.common.AdPolicy
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.browser.TabScreenType
import com.elvalia.videodownloaderlib.data.videoinfo.DownloadVideoInfo

data class TabHolderScreenViewState(
    val tabScreenType: TabScreenType,
    val downloadVideoInfo: DownloadVideoInfo? = null
) {
    val browserTabVisibility: Int
        get() = when (tabScreenType) {
            TabScreenType.BROWSER -> View.VISIBLE
            else -> View.GONE
        }

    val nonBrowserVisibility: Int
        get() = when (tabScreenType) {
            TabScreenType.BROWSER -> View.GONE
            else -> View.VISIBLE
        }

    val browserPanelScreenVisibility: Int
        get() = when (tabScreenType) {
            TabScreenType.BROWSER -> View.VISIBLE
            else -> View.GONE
        }

    val homePageScreenVisibility: Int
        get() = when (tabScreenType) {
            TabScreenType.HOME_PAGE -> View.VISIBLE
            else -> View.GONE
        }

    /**
     * The banner shows only on the home page and only when AdPolicy does not report the app as ad
     * free; for example HOME_PAGE with ads gives VISIBLE, and BROWSER gives GONE whatever the ad
     * state.
     */
    fun getBannerScreenVisibility(context: Context): Int {
        return when (tabScreenType) {
            TabScreenType.HOME_PAGE -> {
                if (AdPolicy.isAdFree(context)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            else -> {
                View.GONE
            }
        }
    }

    val homePageContentVisibility: Int
        get() = when (tabScreenType) {
            TabScreenType.HOME_PAGE -> View.VISIBLE
            else -> View.GONE
        }

    /**
     * This is the inverse of homePageContentVisibility, but INVISIBLE rather than GONE on the home
     * page, so the divider keeps its space there.
     */
    val homePageDividerVisibility: Int
        get() = when (tabScreenType) {
            TabScreenType.HOME_PAGE -> View.INVISIBLE
            else -> View.VISIBLE
        }

    val browserToolbarVisibility: Int
        get() = when (tabScreenType) {
            TabScreenType.BROWSER -> View.VISIBLE
            else -> View.GONE
        }

    /**
     * Both conditions are needed: video info set while on the home page still hides the button,
     * and so does a browser tab with no info.
     */
    val downloadButtonVisibility: Int
        get() = if (downloadVideoInfo != null && tabScreenType == TabScreenType.BROWSER) {
            View.VISIBLE
        } else View.GONE

    fun isBrowserTab(): Boolean {
        return tabScreenType == TabScreenType.BROWSER
    }

    fun isBrowserScreen(): Boolean {
        return tabScreenType == TabScreenType.BROWSER
    }

    fun isBrowserMode(): Boolean {
        return tabScreenType == TabScreenType.BROWSER
    }

    fun isBrowserActive(): Boolean {
        return tabScreenType == TabScreenType.BROWSER
    }

    /**
     * Selected gives the dark blue colour resource, and unselected gives the platform's darker
     * gray.
     */
    fun getTabIconColor(context: Context, isSelected: Boolean): Int {
        return (if (isSelected) {
            ContextCompat.getColor(context, R.color.most_dark_blue)
        } else {
            ContextCompat.getColor(context, android.R.color.darker_gray)
        })
    }

    // The browser shows its URL bar, navigation buttons and page; the home page its brand links
    // and title.
    val urlEditTextVisibility: Int
        get() = browserTabVisibility

    val forwardButtonVisibility: Int
        get() = browserTabVisibility

    val refreshButtonVisibility: Int
        get() = browserTabVisibility

    val webViewVisibility: Int
        get() = browserTabVisibility

    val bottomBarVisibility: Int
        get() = browserToolbarVisibility

    val tabsVisibility: Int
        get() = homePageContentVisibility

    /**
     * The context is not used; the result matches homePageScreenVisibility.
     */
    fun getTitleTextVisibility(context: Context): Int = homePageScreenVisibility

    // Options of the end drawer: copying the link needs a page; the others are always there.
    val isHistoryButtonEnabled: Boolean
        get() = true

    val isBookmarkButtonEnabled: Boolean
        get() = true

    val isNewTabButtonEnabled: Boolean
        get() = true

    val isOptionsButtonEnabled: Boolean
        get() = isBrowserTab()

    val shareFriendsVisibility: Int
        get() = View.VISIBLE

    /**
     * Enabled maps to the selected colour of getTabIconColor, and disabled maps to the gray.
     */
    fun getTextColor(context: Context, isEnabled: Boolean): Int = getTabIconColor(context, isEnabled)
}
