/*
 * Shows SavedVideoItem rows in a RecyclerView and reports taps by adapter position. Assigning
 * videos replaces the whole list and redraws every row. Each view holder is built by its factory
 * with the listener that is current when it is created. It inflates
 * adapter_private_video_adding_item and binds a PrivateSavedVideoItemViewState for its item.
 */
package com.elvalia.videodownloaderlib.ui.privatevideo

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.extensions.inflateBinding as viewBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.binding.PrivateVideoItemBinding

class PrivateVideoAddingAdapter : RecyclerView.Adapter<PrivateVideoAddingAdapter.PrivateVideoAddingViewHolder>() {

    var videos: List<SavedVideoItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Must be set before rows are created, because holders capture this value in
     * onCreateViewHolder and a later assignment does not reach existing holders.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivateVideoAddingViewHolder {
        return PrivateVideoAddingViewHolder.create(parent, onItemClickListener)
    }

    override fun onBindViewHolder(holder: PrivateVideoAddingViewHolder, position: Int) {
        // Marks each bound holder as non-recyclable, so RecyclerView discards it instead of
        // reusing it for another position.
        holder.setIsRecyclable(false)
        holder.bind(videos[position])
    }

    override fun getItemCount() = videos.size


    class PrivateVideoAddingViewHolder(
        private val binding: PrivateVideoItemBinding,
        onItemClickListener: ((Int) -> Unit)?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        companion object ViewHolderFactory {
            fun create(
                parent: ViewGroup,
                onItemClickListener: ((Int) -> Unit)?
            ): PrivateVideoAddingViewHolder {
                val binding: PrivateVideoItemBinding = parent.viewBinding(
                    R.layout.adapter_private_video_adding_item
                )
                return PrivateVideoAddingViewHolder(binding, onItemClickListener)
            }

            private fun handleItemClick(
                onItemClickListener: ((Int) -> Unit)?,
                holder: PrivateVideoAddingViewHolder,
                view: View?
            ) {
                // adapterPosition is read at click time, so it reflects the row's current place in
                // the list. It can be RecyclerView.NO_POSITION (-1) if the holder is no longer
                // attached to the adapter.
                onItemClickListener?.invoke(holder.adapterPosition)
            }
        }

        init {
            binding.root.setOnClickListener {
                handleItemClick(
                    onItemClickListener,
                    this,
                    it
                )
            }
        }

        fun bind(item: SavedVideoItem) {
            binding.privateVideoItem = PrivateSavedVideoItemViewState(item)
            // Applies the new view state immediately instead of waiting for the next frame, so the
            // row never shows the previous item's data.
            binding.executePendingBindings()
        }
    }
}
