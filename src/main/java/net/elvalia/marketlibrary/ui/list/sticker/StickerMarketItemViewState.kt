/*
 * Combines a stored sticker market entity with the current state of its download and turns the two
 * into the values the item layout reads: visibility, button text, text colour and background. A
 * present download status is checked before the entity's own downloaded flag. A null download
 * state counts as no download activity. Equality and hashing use both values.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.android_core.data.Resource2
import com.elvalia.android_core.data.Status
import com.elvalia.common.AdPolicy
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.repository.fetching.FetchingData
import net.elvalia.marketlibrary.R
import java.util.Locale

class StickerMarketItemViewState(
    val marketItem: StickerMarketEntity,
    var downloadFetchingData: Resource2<FetchingData>?
) {

    /**
     * This is null when no download state is attached, and each check below then treats it as
     * neither LOADING, SUCCESS nor ERROR.
     */
    private val status get() = downloadFetchingData?.status

    val categoryName get() = marketItem.categoryName

    val marketGroupPreviewImage get() = marketItem.marketGroupPreviewImage

    val isDownloaded get() = marketItem.isDownloaded

    val isNotLoading get() = (status != Status.LOADING)

    val progressVisibility get() = if (status == Status.LOADING) View.VISIBLE else View.GONE

    val contentVisibility get() = if (status == Status.LOADING) View.GONE else View.VISIBLE

    // Only rewarded items that are neither downloaded nor unlocked show this button
    fun getDownloadButtonVisibility(context: Context): Int {
        return when {
            (status == Status.SUCCESS) -> View.GONE
            isDownloaded -> View.GONE
            AdPolicy.isAdFree(context) -> View.GONE
            else -> {
                when (marketItem.availableType) {
                    AvailableType.FREE -> View.GONE
                    AvailableType.PRO -> View.GONE
                    AvailableType.REWARDED -> View.VISIBLE
                }
            }
        }
    }

    fun getButtonText(context: Context): String {
        // Download status comes before the stored flag, so a downloaded entity whose last attempt
        // failed shows the retry text. When isAdFree is true, even a PRO entity shows promo_free.
        // Every result is uppercased with the default locale.
        return when {
            status == Status.LOADING -> context.getString(R.string.downloading).uppercase(Locale.getDefault())
            status == Status.SUCCESS -> context.getString(R.string.use).uppercase(Locale.getDefault())
            status == Status.ERROR -> context.getString(R.string.try_process_again).uppercase(Locale.getDefault())
            isDownloaded -> context.getString(R.string.use).uppercase(Locale.getDefault())
            AdPolicy.isAdFree(context) -> context.getString(R.string.promo_free).uppercase(Locale.getDefault())
            else -> {
                when (marketItem.availableType) {
                    AvailableType.FREE -> context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                    AvailableType.REWARDED -> context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                    AvailableType.PRO -> context.getString(R.string.market_item_pro).uppercase(Locale.getDefault())
                }
            }
        }
    }

    fun getButtonTextColor(context: Context): Int {
        // This matches getButtonBackground: SUCCESS or a downloaded entity gets black text on
        // bg_button_use, and every other case, including LOADING and ERROR, gets white text.
        return when {
            status == Status.SUCCESS -> {
                ContextCompat.getColor(context, R.color.marketlib_black)
            }

            isDownloaded -> {
                ContextCompat.getColor(context, R.color.marketlib_black)
            }
            else -> {
                ContextCompat.getColor(context, R.color.marketlib_white)
            }
        }
    }

    fun getButtonBackground(context: Context): Drawable? {
        return when {
            status == Status.SUCCESS -> {
                ContextCompat.getDrawable(context, R.drawable.bg_button_use)
            }

            isDownloaded -> {
                ContextCompat.getDrawable(context, R.drawable.bg_button_use)
            }

            else -> {
                ContextCompat.getDrawable(context, R.drawable.bg_button_available_type)
            }
        }
    }

    /**
     * Each field is compared with its own equals, so the result follows how the entity and
     * Resource2 define equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerMarketItemViewState) return false

        if (marketItem != other.marketItem) return false
        if (downloadFetchingData != other.downloadFetchingData) return false

        return true
    }

    /**
     * downloadFetchingData is a var, so the hash changes when it is reassigned. A null value adds
     * 0, which makes the result 31 times the entity hash.
     */
    override fun hashCode(): Int {
        var result = marketItem.hashCode()
        result = 31 * result + (downloadFetchingData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StickersMarketItemViewState(marketItem=$marketItem, downloadFetchingData=$downloadFetchingData)"
    }
}
