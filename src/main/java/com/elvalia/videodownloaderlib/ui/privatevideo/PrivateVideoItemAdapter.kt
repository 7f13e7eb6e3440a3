/*
 * Binds a list of SavedVideoItem to rows inflated from adapter_private_video_item, each shown
 * through a PrivateSavedVideoItemViewState. Listeners are passed to each view holder when it is
 * created. The holder's handlers then report the row's adapter position along with the action.
 * getVideoAt lets the owner map a reported position back to its item.
 */
package com.elvalia.videodownloaderlib.ui.privatevideo

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.extensions.inflateBinding as viewBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.actiontype.UserActionType
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.binding.PrivateVideoDetailBinding

/**
 * List of private videos. A tap reports WATCH_VIDEO, the more button reports MORE, and a long
 * press goes to onItemLongClickListener.
 */
class PrivateVideoItemAdapter : RecyclerView.Adapter<PrivateVideoItemAdapter.PrivateVideoItemViewHolder>() {

    /**
     * Replacing the list calls notifyDataSetChanged, which rebinds every row. Changing items
     * inside the same list object does not refresh the view.
     */
    var videos: List<SavedVideoItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Both listeners are read in onCreateViewHolder, so they must be assigned before the first
     * rows are created.
     */
    var onItemLongClickListener: ((Int) -> Unit)? = null

    var onUserActionListener: ((Int, UserActionType) -> Unit)? = null

    /**
     * Throws IndexOutOfBoundsException for an index outside the list, including NO_POSITION (-1)
     * reported by a detached holder.
     */
    fun getVideoAt(index: Int): SavedVideoItem {
        return videos[index]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivateVideoItemViewHolder {
        return PrivateVideoItemViewHolder.create(parent, onUserActionListener, onItemLongClickListener)
    }

    override fun onBindViewHolder(holder: PrivateVideoItemViewHolder, position: Int) {
        // Holders are marked non-recyclable after binding, so each row that scrolls out is dropped
        // instead of being reused.
        holder.setIsRecyclable(false)
        holder.bind(videos[position])
    }

    override fun getItemCount() = videos.size


    class PrivateVideoItemViewHolder(
        private val binding: PrivateVideoDetailBinding,
        onUserActionListener: ((Int, UserActionType) -> Unit)?,
        onItemLongClickListener: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object ViewHolderFactory {
            fun create(
                parent: ViewGroup,
                onUserActionListener: ((Int, UserActionType) -> Unit)?,
                onItemLongClickListener: ((Int) -> Unit)?
            ): PrivateVideoItemViewHolder {
                val binding: PrivateVideoDetailBinding = parent.viewBinding(
                    R.layout.adapter_private_video_item
                )
                return PrivateVideoItemViewHolder(binding, onUserActionListener, onItemLongClickListener)
            }

            private fun handleLongClick(
                onItemLongClickListener: ((Int) -> Unit)?,
                holder: PrivateVideoItemViewHolder,
                view: View?
            ): Boolean {
                onItemLongClickListener?.invoke(holder.adapterPosition)
                // Returning true consumes the long press, so the root click listener does not also
                // fire for it.
                return true
            }

            private fun handleClick(
                onUserActionListener: ((Int, UserActionType) -> Unit)?,
                holder: PrivateVideoItemViewHolder,
                view: View?
            ) {
                onUserActionListener?.invoke(holder.adapterPosition, UserActionType.WATCH_VIDEO)
            }

            private fun handleMoreClick(
                onUserActionListener: ((Int, UserActionType) -> Unit)?,
                holder: PrivateVideoItemViewHolder,
                view: View?
            ) {
                onUserActionListener?.invoke(holder.adapterPosition, UserActionType.MORE)
            }
        }

        init {
            // Wired once per holder. The handlers read adapterPosition when the event happens, so
            // they stay correct after the list changes.
            binding.root.setOnLongClickListener {
                handleLongClick(
                    onItemLongClickListener,
                    this,
                    it
                )
            }

            binding.root.setOnClickListener {
                handleClick(
                    onUserActionListener,
                    this,
                    it
                )
            }

            // The more icon has its own listener, so a tap on it reports MORE instead of the
            // root's WATCH_VIDEO.
            binding.moreIcon.setOnClickListener {
                handleMoreClick(
                    onUserActionListener,
                    this,
                    it
                )
            }
        }

        /**
         * Replaces the view state on each bind and runs pending bindings at once, so the row shows
         * the new item before it is drawn.
         */
        fun bind(item: SavedVideoItem) {
            binding.privateVideoItem = PrivateSavedVideoItemViewState(item)
            binding.executePendingBindings()
        }
    }
}
