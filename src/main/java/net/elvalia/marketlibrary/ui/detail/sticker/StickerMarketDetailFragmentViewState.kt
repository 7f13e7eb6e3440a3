/*
 * Turns a sticker pack model plus the current download Resource into the values the detail layout
 * binds: images, labels, button appearance, visibilities and progress. The download status is
 * checked first in every status-dependent member. The pack's downloaded flag, the ad-free policy
 * and the item's available type are consulted only in the cases the status leaves open. Progress
 * is derived from the downloaded and total collection item counts carried in the resource's data.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.android_core.data.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.common.AdPolicy
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.repository.fetching.FetchingData
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

/**
 * Detail view state
 */
data class StickerMarketDetailFragmentViewState(
    private val marketDetailModel: MarketDetailModel.Sticker,
    val downloadFetchingData: Resource<FetchingData>? = null
) {

    /**
     * Preview image
     */
    val previewImage: String
        get() = marketDetailModel.previewImage

    /**
     * Cover image
     */
    val coverImage: String
        get() = marketDetailModel.coverImage

    /**
     * Category name
     */
    val categoryName: String
        get() = marketDetailModel.categoryName


    /**
     * Background
     */
    fun getBackground(context: Context): Drawable? {
        return when (downloadFetchingData?.status) {
            Status.SUCCESS -> {
                ContextCompat.getDrawable(context, R.drawable.bg_button_download)
            }
            else -> {
                if (marketDetailModel.isDownloaded) {
                    ContextCompat.getDrawable(context, R.drawable.bg_button_download)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.bg_button_download)
                }
            }
        }
    }

    /**
     * Text color
     */
    fun getTextColor(context: Context): Int {
        return when (downloadFetchingData?.status) {
            Status.SUCCESS -> {
                ContextCompat.getColor(context, R.color.marketlib_white)
            }
            else -> {
                if (marketDetailModel.isDownloaded) {
                    ContextCompat.getColor(context, R.color.marketlib_white)
                } else {
                    ContextCompat.getColor(context, R.color.marketlib_white)
                }
            }
        }
    }

    /**
     * Button text
     */
    fun getButtonText(context: Context): String {
        // Status decides first: LOADING, SUCCESS and ERROR each map to a fixed label. With any
        // other status or none, a downloaded pack reads as use. An ad-free user gets free download
        // whatever the item type. Otherwise the available type picks free download, unlock for
        // free or access pro.
        return when (downloadFetchingData?.status) {
            Status.LOADING -> context.getString(R.string.downloading)
            Status.SUCCESS -> context.getString(R.string.use)
            Status.ERROR -> context.getString(R.string.try_process_again)
            else -> {
                if (marketDetailModel.isDownloaded) {
                    context.getString(R.string.use)
                } else if (AdPolicy.isAdFree(context)) {
                    context.getString(R.string.free_download)
                } else {
                    when (marketDetailModel.marketItem.availableType) {
                        AvailableType.FREE -> context.getString(R.string.free_download)
                        AvailableType.REWARDED -> context.getString(R.string.unlock_for_free)
                        AvailableType.PRO -> context.getString(R.string.access_pro)
                    }
                }
            }
        }
    }

    /**
     * Button visibility
     */
    fun getButtonVisibility(context: Context): Int {
        // Visible in one case only: no successful download, the pack not yet downloaded, the user
        // not ad-free and the item type REWARDED. For example, a REWARDED item shown to an ad-free
        // user stays GONE.
        return when (downloadFetchingData?.status) {
            Status.SUCCESS -> View.GONE
            else -> {
                if (marketDetailModel.isDownloaded) {
                    View.GONE
                } else if (AdPolicy.isAdFree(context)) {
                    View.GONE
                } else {
                    when (marketDetailModel.marketItem.availableType) {
                        AvailableType.FREE -> View.GONE
                        AvailableType.REWARDED -> View.VISIBLE
                        AvailableType.PRO -> View.GONE
                    }
                }
            }
        }
    }

    /**
     * Is enabled
     */
    val isEnabled: Boolean
        get() {
            // False only while LOADING, so the button cannot be pressed again mid-download; ERROR
            // enables it again for a retry.
            return when (downloadFetchingData?.status) {
                Status.LOADING -> {
                    false
                }
                else -> {
                    true
                }
            }
        }

    /**
     * Progress text
     */
    val progressText: String
        get() {
            // Puts the percent sign before the number, so 25 gives "%25".
            return "%${calculateProgress()}"
        }

    /**
     * Progress
     */
    val progress: Int
        get() {
            return calculateProgress()
        }

    /**
     * Progress visibilty
     */
    val progressVisibility: Int
        get() {
            // Exact complement of contentVisibility: loading shows the progress and hides the
            // content, and every other status does the reverse.
            return when (downloadFetchingData?.status) {
                Status.LOADING -> {
                    View.VISIBLE
                }
                else -> {
                    View.GONE
                }
            }
        }

    /**
     * Content visibility
     */
    val contentVisibility: Int
        get() {
            return when (downloadFetchingData?.status) {
                Status.LOADING -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }
        }

    /**
     * Integer percentage of collection items downloaded, truncated toward zero: 3 of 12 gives 25,
     * and 2 of 3 gives 66. A missing resource, missing data, or a zero count on either side yields
     * 0, which also keeps the division away from a zero total.
     */
    private fun calculateProgress(): Int {
        val currentPartial = downloadFetchingData?.data?.downloadedCollectionItemCount ?: 0
        val totalPartial = downloadFetchingData?.data?.totalCollectionItemCount ?: 0

        return if (totalPartial > 0 && currentPartial > 0) {
            (currentPartial.toDouble() / totalPartial.toDouble() * 100).toInt()
        } else {
            0
        }
    }
}
