/*
 * Renders a header row from the CollectionHeader that StickerCollectionViewState places before a
 * named collection's stickers.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.databinding.ColorItemBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import net.elvalia.stickerkeyboardlib.util.view.BindingInflater

class HeaderViewHolder(private val binding: ColorItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(collectionHeader: CollectionHeader) {
        binding.item = collectionHeader
        // Applies the new header at once, so a reused holder does not briefly keep the previous
        // title or flags.
        binding.executePendingBindings()
    }

    companion object {

        fun create(parent: ViewGroup): HeaderViewHolder {
            val binding = BindingInflater.inflate(parent, R.layout.item_collection_header, false) as ColorItemBinding
            return HeaderViewHolder(binding)
        }
    }
}
