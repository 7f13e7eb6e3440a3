/*
 * Lists saved videos in a RecyclerView. It reports row taps as a position plus a UserActionType
 * and long presses as a position alone. setVideos stores the given list by reference rather than
 * copying it, then rebinds every row. Both listeners are handed to each view holder when it is
 * created, so they must be set before the list creates its rows.
 */
package com.elvalia.videodownloaderlib.ui.download.saved

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.extensions.inflateBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.SavedItemBinding
import com.elvalia.videodownloaderlib.data.actiontype.UserActionType
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem

class SavedVideosAdapter : RecyclerView.Adapter<SavedVideosAdapter.SavedVideoViewHolder>() {

    /**
     * Marked internal so code in the same module can read it directly; getVideos returns this same
     * object.
     */
    internal var videos: List<SavedVideoItem> = arrayListOf()

    private var actionListener: ((Int, UserActionType) -> Unit)? = null

    private var longClickListener: ((Int) -> Unit)? = null

    fun setLongClickListener(listener: ((Int) -> Unit)?) {
        longClickListener = listener
    }

    fun setActionListener(listener: ((Int, UserActionType) -> Unit)?) {
        actionListener = listener
    }

    /**
     * The listeners are captured here, not read later, so changing them after rows exist does not
     * reach those rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedVideoViewHolder {
        return SavedVideoViewHolder.create(parent, actionListener, longClickListener)
    }

    override fun onBindViewHolder(holder: SavedVideoViewHolder, position: Int) {
        holder.bindVideo(videos[position])
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    fun setVideos(newVideos: List<SavedVideoItem>) {
        videos = newVideos
        notifyDataSetChanged()
    }

    fun getVideos(): List<SavedVideoItem> {
        return videos
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, including
     * RecyclerView.NO_POSITION.
     */
    fun getVideo(position: Int) : SavedVideoItem{
        return videos[position]
    }

    class SavedVideoViewHolder(
        private val binding: SavedItemBinding,
        actionListener: ((Int, UserActionType) -> Unit)?,
        longClickListener: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Long presses go to the separate long-click listener, while clicks on the row and on
            // the icon share actionListener with different action types.
            binding.root.setOnLongClickListener {
                onLongClick(longClickListener, this, it)
            }

            binding.root.setOnClickListener {
                // adapterPosition is read when the click happens, not when the holder is built, so
                // it follows the row as items move.
                onWatchClick(actionListener, adapterPosition, it)
            }

            binding.icon.setOnClickListener {
                onMoreClick(actionListener, adapterPosition, it)
            }
        }

        /**
         * executePendingBindings applies the new state at once, so a recycled row does not
         * briefly show its previous item.
         */
        fun bindVideo(item: SavedVideoItem) {
            binding.apply {
                savedItem = SavedVideoItemViewState(item)
            }.executePendingBindings()
        }

        companion object {
            fun create(
                viewGroup: ViewGroup,
                actionListener: ((Int, UserActionType) -> Unit)?,
                longClickListener: ((Int) -> Unit)?
            ): SavedVideoViewHolder {
                val savedItemBinding: SavedItemBinding =
                    viewGroup.inflateBinding(R.layout.adapter_saved_video_item)
                return SavedVideoViewHolder(savedItemBinding, actionListener, longClickListener)
            }
        }

        private fun onLongClick(
            longClickListener: ((Int) -> Unit)?,
            holder: SavedVideoViewHolder,
            view: View?
        ): Boolean {
            longClickListener?.invoke(holder.adapterPosition)
            // Returning true consumes the long press, so the row's click listener does not also
            // fire for it.
            return true
        }

        private fun onWatchClick(
            actionListener: ((Int, UserActionType) -> Unit)?,
            position: Int,
            view: View?
        ) {
            actionListener?.invoke(position, UserActionType.WATCH_VIDEO)
        }

        /**
         * Fired by the icon, unlike a click on the row itself, which sends WATCH_VIDEO.
         */
        private fun onMoreClick(
            actionListener: ((Int, UserActionType) -> Unit)?,
            position: Int,
            view: View?
        ) {
            actionListener?.invoke(position, UserActionType.MORE)
        }
    }

}
