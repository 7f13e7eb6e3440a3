/*
 * A RecyclerView adapter that shows a mixed list of collection headers, stickers and placeholders
 * for collections being fetched, downloading or not yet downloaded. Each item's runtime class
 * picks a view-type constant, that constant picks which view holder is created, and binding casts
 * the item back to the same class. Items and preview size are each replaced as a whole, followed
 * by a full refresh. The listener should be set before holders are created, because it is handed
 * to sticker and not-downloaded holders only at creation time.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.stickerlibdata.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.data.Sticker
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.adapter.DownloadingViewHolder
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.adapter.FetchingViewHolder
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.adapter.HeaderViewHolder
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.adapter.NotDownloadedViewHolder
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.adapter.StickerViewHolder
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize

class CollectionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: CollectionItemListener? = null
    /**
     * Holds items of mixed classes; only the five classes matched in getItemViewType are accepted,
     * and any other item throws when its row is laid out.
     */
    private val items = ArrayList<Any>()

    /**
     * Passed to every sticker holder on bind; stays ORIGINAL until setImagePreviewSize is called.
     */
    private var imagePreviewSize: ImagePreviewSize = ImagePreviewSize.ORIGINAL

    fun setListener(listener: CollectionItemListener) {
        this.listener = listener
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter; notifyDataSetChanged then rebinds every row.
     */
    fun setItems(stickerList: List<Any>) {
        items.clear()
        items.addAll(stickerList)
        notifyDataSetChanged()
    }

    fun setImagePreviewSize(imagePreviewSize: ImagePreviewSize) {
        this.imagePreviewSize = imagePreviewSize
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself rather than a copy, so it reflects later setItems calls.
     */
    fun getItems(): List<Any> {
        return items
    }

    override fun getItemViewType(position: Int): Int {
        // Maps the item's class to a view type; for example, a Sticker at position 3 yields 2,
        // which onCreateViewHolder turns into a StickerViewHolder.
        return when (items[position]) {
            is CollectionHeader -> HEADER_ITEM_TYPE

            is CollectionFetchingItem -> FETCHING_ITEM_TYPE
            is CollectionDownloadingItem -> DOWNLOADING_ITEM_TYPE
            is CollectionNotDownloadedItem -> NOT_DOWNLOADED_ITEM_TYPE
            is Sticker -> STICKER_ITEM_TYPE
            else -> throw IllegalStateException("No type found collection list adapter")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_ITEM_TYPE -> HeaderViewHolder.create(parent)
            STICKER_ITEM_TYPE -> StickerViewHolder.create(parent, listener)
            FETCHING_ITEM_TYPE -> FetchingViewHolder.create(parent)
            DOWNLOADING_ITEM_TYPE -> DownloadingViewHolder.create(parent)
            NOT_DOWNLOADED_ITEM_TYPE -> NotDownloadedViewHolder.create(parent, listener)
            else -> throw IllegalStateException("Unknown type for collection list adapter")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast matches the class chosen in getItemViewType, since the holder class follows
        // the view type; a holder of any other class is left unbound.
        when (holder) {
            is StickerViewHolder -> holder.bind(items[position] as Sticker, imagePreviewSize)
            is HeaderViewHolder -> holder.bind(items[position] as CollectionHeader)
            is FetchingViewHolder -> holder.bind(items[position] as CollectionFetchingItem)
            is NotDownloadedViewHolder -> holder.bind(items[position] as CollectionNotDownloadedItem)
            is DownloadingViewHolder -> holder.bind(items[position] as CollectionDownloadingItem)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Click callbacks, handed to sticker and not-downloaded holders when they are created.
     */
    interface CollectionItemListener {

        fun onStickerClick(sticker: Sticker)

        fun onCollectionNotDownloadedClick(item: CollectionNotDownloadedItem)
    }

    companion object {

        /**
         * View type ids only need to be distinct; each one is paired with exactly one holder in
         * onCreateViewHolder.
         */
        const val HEADER_ITEM_TYPE = 1
        const val STICKER_ITEM_TYPE = 2
        const val FETCHING_ITEM_TYPE = 3

        const val DOWNLOADING_ITEM_TYPE = 4
        const val NOT_DOWNLOADED_ITEM_TYPE = 5
    }
}
