/*
 * Turns one market entry and its optional download result into what a font row shows: preview URL,
 * button visibility, text, text color, background and a pro-lock flag. Each getter tests its
 * conditions in a fixed order: the download result first, then whether every font counts as
 * downloaded, then the ad-free policy, then the item's availability type. The download result is a
 * var, so it can be reassigned after construction. Because it is declared in the primary
 * constructor, it also takes part in equals and hashCode.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.common.AdPolicy
import com.elvalia.fontslib.downloader.FontDownloadResults
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.MarketItem
import net.elvalia.marketlibrary.R
import java.util.Locale

data class FontsMarketItemViewState(
    val marketItem: MarketItem,
    var multipleFontDownloadResponse: FontDownloadResults?
) {
    fun getPreviewImageUrl(): String {
        return marketItem.marketGroupPreviewImage
    }

    fun getButtonVisibility(context: Context): Int {
        return when {
            // For example, a REWARDED item that is not ad-free, with one font neither downloaded
            // nor MAIN and no result, falls through to VISIBLE. A Loaded or Failed result does not
            // hide the button here.
            multipleFontDownloadResponse is FontDownloadResults.Finished -> View.GONE
            areAllFontsDownloaded() -> View.GONE
            AdPolicy.isAdFree(context) -> View.GONE
            else -> when (marketItem.marketAvailableType) {
                AvailableType.REWARDED -> View.VISIBLE
                AvailableType.FREE,
                AvailableType.PRO -> View.GONE
            }
        }
    }

    // Fonts shown in the main list count as available even if not downloaded.
    fun areAllFontsDownloaded() = marketItem.fontItemList.all {
        // An empty font list makes all() return true, so such an item is treated as fully
        // downloaded and gets the use text, color and background.
        when {
            it.isDownloaded -> true
            it.displayListType == DisplayListType.MAIN -> true
            else -> false
        }
    }

    fun getButtonText(context: Context): String {
        return when {
            // Loaded is checked first, so a download in progress shows the downloading text even
            // when every font already counts as downloaded. Failed likewise wins over the ad-free
            // check.
            multipleFontDownloadResponse is FontDownloadResults.Loaded -> {
                context.getString(R.string.downloading).uppercase(Locale.getDefault())
            }
            multipleFontDownloadResponse is FontDownloadResults.Finished -> {
                context.getString(R.string.use).uppercase(Locale.getDefault())
            }
            multipleFontDownloadResponse is FontDownloadResults.Failed -> {
                context.getString(R.string.try_process_again).uppercase(Locale.getDefault())
            }
            areAllFontsDownloaded() -> {
                context.getString(R.string.use).uppercase(Locale.getDefault())
            }
            AdPolicy.isAdFree(context) -> {
                context.getString(R.string.promo_free).uppercase(Locale.getDefault())
            }
            else -> {
                // REWARDED and FREE share the same label, and only PRO gets its own text.
                when (marketItem.marketAvailableType) {
                    AvailableType.REWARDED ->
                        context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                    AvailableType.FREE ->
                        context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                    AvailableType.PRO ->
                        context.getString(R.string.market_item_pro).uppercase(Locale.getDefault())
                }
            }
        }
    }

    fun getButtonTextColor(context: Context): Int {
        return when {
            // These two conditions are the same ones getButtonBackground tests, so text color and
            // background switch together; change both methods in step.
            multipleFontDownloadResponse is FontDownloadResults.Finished -> {
                getBlackColor(context)
            }
            areAllFontsDownloaded() -> {
                getBlackColor(context)
            }
            else -> {
                ContextCompat.getColor(
                    context,
                    R.color.marketlib_white
                )
            }
        }
    }


    private fun getBlackColor(context: Context): Int {
        return ContextCompat.getColor(
            context,
            R.color.marketlib_black
        )
    }

    fun getButtonBackground(context: Context): Drawable? {
        return when {
            multipleFontDownloadResponse is FontDownloadResults.Finished -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_button_use
                )
            }
            areAllFontsDownloaded() -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_button_use
                )
            }
            else -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_button_available_type
                )
            }
        }
    }

    fun isProLocked(context: Context): Boolean {
        // True only for PRO items when the user is not ad-free; for ad-free users, PRO items are
        // unlocked.
        return marketItem.marketAvailableType == AvailableType.PRO && AdPolicy.isAdFree(context).not()
    }

}
