/*
 * Builds analytics events for sticker keyboard actions. The sticker-selected and
 * collection-downloaded builders return an Event, and the caller passes it to Analytics.track. The
 * market and category click functions send their events directly. Sticker names put the collection
 * id in front of either a drawable's resource entry name or a file name taken from the sticker
 * URL.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.analytics

import android.content.Context
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.SelectedStickerData

object StickerEventTracker {

    fun trackStickerSelected(
        context: Context,
        selectedStickerData: SelectedStickerData
    ): Event {
        val sticker = selectedStickerData.sticker
        // LocalSticker is reported as "remote_sticker". Any other Sticker subtype falls to
        // "unknown_sticker".
        val stickerType = when (sticker) {
            is AssetSticker -> "asset_sticker"
            is LocalSticker -> "remote_sticker"
            else -> "unknown_sticker"
        }

        val eventBuilder = Event.EventBuilder()
            .put("category_id", selectedStickerData.categoryId)
            .put("collection_id", selectedStickerData.collectionId.toString())
            .put("sticker_type", stickerType)
            .put("is_premium", selectedStickerData.isPremium.toString())

        // For example, collection 5 with an asset drawable whose entry name is "cat_happy" gives
        // "5_cat_happy". An unknown sticker type is named just "Unknown".
        val stickerName = when (sticker) {
            is AssetSticker -> {
                // getResourceEntryName throws if the drawable id is not found, and it is not
                // caught here.
                selectedStickerData.collectionId.toString() + "_" + context.resources.getResourceEntryName(
                    sticker.drawableRes
                )
            }
            is LocalSticker -> {
                selectedStickerData.collectionId.toString() + "_" + getStickerFileName(
                    sticker.stickerUrl
                )
            }
            else -> "Unknown"
        }

        eventBuilder.put("sticker_name", stickerName)
        // The sticker name goes both into the "sticker_name" parameter and into the selectContent
        // value.
        return eventBuilder.selectContent("event_sticker_selected", stickerName)
    }

    fun trackCollectionDownloaded(
        stickerCollectionEntity: StickerCollectionEntity
    ): Event {
        // Collection 3 named "Animals" gives "3_Animals".
        val collectionIdAndName =
            stickerCollectionEntity.collectionId.toString() + "_" + stickerCollectionEntity.collectionName

        return Event.EventBuilder()
            .put("collection_id", stickerCollectionEntity.collectionId.toString())
            .put(
                "sticker_collection_item_count",
                stickerCollectionEntity.collectionStickers.size.toString()
            )
            .selectContent("event_sticker_collection_downloaded", collectionIdAndName)
    }

    private fun getStickerFileName(stickerUrl: String): String {
        return try {
            // Uses the last "/" and the last ".". For example, "stickers/cat.png" gives "cat".
            // With no "/" or no ".", the whole URL is returned.
            val startIndex = stickerUrl.lastIndexOf("/")
            val endIndex = stickerUrl.lastIndexOf(".")
            if (startIndex < 0 || endIndex < 0) {
                stickerUrl
            } else {
                // If a "." comes before the last "/", as in "a.b/c", the start index is past the
                // end index and substring throws. The catch below then returns the whole URL.
                stickerUrl.substring(startIndex + 1, endIndex)
            }
        } catch (e: Exception) {
            stickerUrl
        }
    }

    /**
     * Unlike the builders above, this tracks the event itself and returns nothing.
     */
    fun trackStickerMarketClicked(){
        Analytics.track(
            Event.EventBuilder().custom("sticker_market_clicked")
        )
    }

    fun trackCategoryClicked(categoryName: String){

        Analytics.track(
            Event.EventBuilder().selectContent("sticker_category_clicked",categoryName)
        )
    }
}
