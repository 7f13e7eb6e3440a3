/*
 * Holds an immutable snapshot that the detail layout binds to: the font market model plus the
 * latest download result, if there is one. Each getter works out one visual property from that
 * pair. A download result takes priority over the model's isAvailableToUse, and that in turn takes
 * priority over ad-free status and the item's AvailableType. The view model makes new snapshots
 * with copy whenever a download emits.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.common.AdPolicy
import com.elvalia.fontslib.downloader.FontDownloadResults
import com.elvalia.fontslib.model.AvailableType
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

internal data class FontMarketDetailFragmentViewState(
    val marketDetailModel: MarketDetailModel.Font,
    val multipleFontDownloadResponse: FontDownloadResults? = null
) {

    fun getCoverImage(): String {
        return marketDetailModel.coverImage
    }

    fun getGroupName(): String {
        return marketDetailModel.groupName
    }

    /**
     * Only a Finished result overrides the model here. Loaded and Failed fall through to
     * isAvailableToUse, so a failed download of an unavailable font keeps the download background.
     */
    fun getButtonBackground(context: Context): Drawable? {
        return if (multipleFontDownloadResponse is FontDownloadResults.Finished) {
            ContextCompat.getDrawable(context, R.drawable.bg_button_use)
        } else {
            if (marketDetailModel.isAvailableToUse) {
                ContextCompat.getDrawable(context, R.drawable.bg_button_use)
            } else {
                ContextCompat.getDrawable(context, R.drawable.bg_button_download)
            }
        }
    }

    /**
     * This follows the background choice: black text on the use background, white on the download
     * background.
     */
    fun getButtonTextColor(context: Context): Int {
        return if (multipleFontDownloadResponse is FontDownloadResults.Finished) {
            ContextCompat.getColor(context, R.color.marketlib_black)
        } else {
            if (marketDetailModel.isAvailableToUse) {
                ContextCompat.getColor(context, R.color.marketlib_black)
            } else {
                ContextCompat.getColor(context, R.color.marketlib_white)
            }
        }
    }

    /**
     * Worked cases: Loaded gives "downloading" and Failed gives "try again". With no result, an
     * unavailable font shows promo_free for ad-free users whatever its type. A REWARDED font for
     * other users shows unlock_for_free.
     */
    fun getButtonText(context: Context): String {
        val buttonText: String

        if (multipleFontDownloadResponse is FontDownloadResults.Loaded) {
            buttonText = context.getString(R.string.downloading)
        } else if (multipleFontDownloadResponse is FontDownloadResults.Finished) {
            buttonText = context.getString(R.string.use)
        } else if (multipleFontDownloadResponse is FontDownloadResults.Failed) {
            buttonText = context.getString(R.string.try_process_again)
        } else if (marketDetailModel.isAvailableToUse) {
            buttonText = context.getString(R.string.use)
        } else {
            if (AdPolicy.isAdFree(context)) {
                buttonText = context.getString(R.string.promo_free)
            } else {
                // This when has no else, so it only compiles while these branches cover every
                // AvailableType.
                buttonText = when (marketDetailModel.availableType) {
                    AvailableType.FREE -> context.getString(R.string.free_download)
                    AvailableType.REWARDED -> context.getString(R.string.unlock_for_free)
                    AvailableType.PRO -> context.getString(R.string.access_pro)
                }
            }
        }

        return buttonText

    }

    /**
     * The icon is visible only when there is no Finished result, the font is not usable, the user
     * is not ad-free and the type is REWARDED. It can therefore still show during Loaded or after
     * Failed.
     */
    fun getRewardIconVisibility(context: Context): Int {
        return if (multipleFontDownloadResponse is FontDownloadResults.Finished) {
            View.GONE
        } else if (marketDetailModel.isAvailableToUse) {
            View.GONE
        } else if (AdPolicy.isAdFree(context)) {
            View.GONE
        } else {
            when (marketDetailModel.availableType) {
                AvailableType.FREE,
                AvailableType.PRO -> View.GONE
                AvailableType.REWARDED -> View.VISIBLE
            }
        }
    }
}
