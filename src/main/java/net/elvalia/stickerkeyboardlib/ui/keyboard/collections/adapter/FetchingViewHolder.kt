/*
 * Shows the placeholder row for a CollectionFetchingItem. create inflates
 * item_collection_fetching, and bind hands the item to the layout's binding.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.databinding.ItemModelBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem
import net.elvalia.stickerkeyboardlib.util.view.BindingInflater

class FetchingViewHolder(private val binding: ItemModelBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(collectionFetchingItem: CollectionFetchingItem) {
        binding.item = collectionFetchingItem
        // Flushes the binding right away, so a reused holder shows the new item before its next
        // layout pass.
        binding.executePendingBindings()
    }

    companion object {

        fun create(parent: ViewGroup): FetchingViewHolder {
            // The cast throws if the inflated binding is not an ItemModelBinding.
            val binding =
                BindingInflater.inflate(parent, R.layout.item_collection_fetching, false) as ItemModelBinding
            return FetchingViewHolder(binding)
        }
    }
}
