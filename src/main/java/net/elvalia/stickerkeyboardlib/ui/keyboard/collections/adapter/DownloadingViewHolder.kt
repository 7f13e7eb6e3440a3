/*
 * Shows the placeholder row for a CollectionDownloadingItem. create inflates
 * item_collection_downloading, and bind hands the item to the layout's binding.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.databinding.StickerItemBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem
import net.elvalia.stickerkeyboardlib.util.view.BindingInflater

class DownloadingViewHolder(private val binding: StickerItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(collectionDownloadingItem: CollectionDownloadingItem) {
        binding.item = collectionDownloadingItem
        // Applies the bindings at once, so the row shows the new item before it is drawn, even
        // when the holder is reused.
        binding.executePendingBindings()
    }

    companion object {

        fun create(parent: ViewGroup): DownloadingViewHolder {
            // The cast throws if the binding generated for this layout is of another type.
            val binding =
                BindingInflater.inflate(parent, R.layout.item_collection_downloading, false) as StickerItemBinding
            return DownloadingViewHolder(binding)
        }
    }
}
