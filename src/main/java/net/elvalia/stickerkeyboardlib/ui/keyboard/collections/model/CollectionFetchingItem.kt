/*
 * Wraps a FetchingStickerCollection and exposes its downloaded and total item counts, both as raw
 * numbers and as a formatted loading message. Each value is read from the wrapped object on every
 * access.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

import android.content.Context
import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import net.elvalia.stickerkeyboardlib.R

data class CollectionFetchingItem(
    private val fetchingStickerCollection : FetchingStickerCollection
) {

    /**
     * Passes the downloaded count first and the total second, both as strings, to the
     * loading_new_collection format.
     */
    fun getLoadingText(context: Context): String {
        return context.getString(
            R.string.loading_new_collection,
            fetchingStickerCollection.downloadedItemCount.toString(),
            fetchingStickerCollection.totalItemCount.toString()
        )
    }

    val loadedItemCount : Int
    get() {
        return fetchingStickerCollection.downloadedItemCount
    }

    val totalItemCount : Int
    get() {
        return fetchingStickerCollection.totalItemCount
    }
}
