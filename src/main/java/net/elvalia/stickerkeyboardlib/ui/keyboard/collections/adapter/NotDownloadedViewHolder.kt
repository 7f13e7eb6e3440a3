/*
 * Shows a row for a stored collection whose stickers are not downloaded and reports taps on it to
 * the list's listener. The click handler is set once in init, while bind swaps the item each time
 * the holder is reused, so a tap reports the item bound at that moment.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.stickerlibdata.CollectionNotDownloadedItem
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.databinding.StickerDataBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.CollectionListAdapter.CollectionItemListener
import net.elvalia.stickerkeyboardlib.util.view.BindingInflater

class NotDownloadedViewHolder(
    private val binding: StickerDataBinding,
    private val listener: CollectionItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.rootLayout.setOnClickListener {
            // Reads stickerData when the tap happens rather than capturing it, so a reused holder
            // reports its current item. A tap before any bind fails on the !! check, and a null
            // listener ignores taps.
            listener?.onCollectionNotDownloadedClick(binding.stickerData!!)
        }
    }

    fun bind(collectionNotDownloadedItem: CollectionNotDownloadedItem) {
        binding.stickerData = collectionNotDownloadedItem
        // Flushes the binding so the row matches the new item before it is shown.
        binding.executePendingBindings()
    }

    companion object {

        fun create(parent: ViewGroup, listener: CollectionItemListener?): NotDownloadedViewHolder {
            val binding =
                BindingInflater.inflate(parent, R.layout.item_collection_not_downloaded, false) as StickerDataBinding
            return NotDownloadedViewHolder(binding, listener)
        }
    }
}
