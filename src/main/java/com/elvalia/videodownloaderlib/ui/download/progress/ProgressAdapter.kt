/*
 * Shows in-progress downloads in a RecyclerView and turns taps on each row into callbacks that
 * carry the row position and an action type. The adapter owns its own mutable list of items.
 * setVideos replaces the whole list. updateDownloadingItem swaps one entry and notifies with the
 * new item as a payload, which sends the rebind through the payload overload of onBindViewHolder
 * to updateProgress. Each view holder gets the adapter's listener when it is created, so
 * setActionListener must be called before the list creates its rows; rows created earlier keep the
 * listener they were given.
 */
package com.elvalia.videodownloaderlib.ui.download.progress

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.extensions.inflateBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.DownloadProgressBinding
import com.elvalia.videodownloaderlib.data.download.DownloadState
import com.elvalia.videodownloaderlib.data.progress.ProgressActionType
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.util.media.StorageSpace

class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder>() {

    /**
     * Filled by copying the caller's items in setVideos, so later changes to the caller's list do
     * not reach the adapter.
     */
    private val videos: MutableList<VideoInfo> = arrayListOf()

    /**
     * Returns the adapter's own list object, so the caller sees later changes made by setVideos
     * and updateDownloadingItem.
     */
    fun getVideos(): List<VideoInfo> = videos

    private var actionListener: ((Int, ProgressActionType) -> Unit)? = null

    fun setActionListener(listener: ((Int, ProgressActionType) -> Unit)?) {
        actionListener = listener
    }

    fun setVideos(newVideos: List<VideoInfo>) {
        // Clearing before adding means an empty list empties the screen, and notifyDataSetChanged
        // then rebinds every row.
        videos.clear()
        videos.addAll(newVideos)

        notifyDataSetChanged()
    }

    fun getVideo(position: Int): VideoInfo {
        return videos[position]
    }

    fun updateDownloadingItem(position: Int, videoInfo: VideoInfo) {
        // Nothing happens when the list is empty. Any exception, such as one from an out-of-range
        // position, is caught and dropped, which leaves the list unchanged.
        if (videos.isNotEmpty()) {
            try {
                val currentInfo = getVideo(position)
                // Only DOWNLOADING updates are applied; other states leave the row as it is. The
                // copy keeps the row's current isSelected and isInSelectionState, so a progress
                // tick does not undo a selection the user made.
                if (videoInfo.downloadState == DownloadState.DOWNLOADING) {
                    val updatedInfo = videoInfo.copy(
                        isSelected = currentInfo.isSelected,
                        downloadState = DownloadState.DOWNLOADING,
                        isInSelectionState = currentInfo.isInSelectionState
                    )
                    videos[position] = updatedInfo
                    // Passing the item as the payload makes onBindViewHolder take its payloads
                    // branch and call updateProgress.
                    notifyItemChanged(position, updatedInfo)
                }

            } catch (e: Exception) {
            }
        }
    }

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        holder.bindVideo(videos[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        return ProgressViewHolder.create(parent, actionListener)
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    override fun onBindViewHolder(
        holder: ProgressViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default implementation forwards to the two-argument onBindViewHolder, so bindVideo
        // runs on every bind before the branch below.
        super.onBindViewHolder(holder, position, payloads)

        // A payload only refreshes the progress views instead of rebinding the whole item.
        if (payloads.isEmpty()) {
            holder.bindVideo(videos[position])
        } else {
            holder.updateProgress(videos[position])
        }
    }

    class ProgressViewHolder(
        private val binding: DownloadProgressBinding,
        actionListener: ((Int, ProgressActionType) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.icon.setOnClickListener({ onCancelClick(actionListener, this, it) })

            binding.pauseIcon.setOnClickListener { onRestartClick(actionListener, this, it) }

            binding.moreIcon.setOnClickListener({ onDeleteClick(actionListener, this, it) })

            // The row's whole area reports both long presses and single clicks, while the three
            // icons each report their own action type.
            binding.root.setOnLongClickListener { onLongClick(actionListener, this, it) }

            binding.root.setOnClickListener { onSingleClick(actionListener, this, it) }
        }

        fun bindVideo(item: VideoInfo) {
            binding.setDownloadProgressItem(DownloadProgressItem(item))
            binding.executePendingBindings()
        }

        fun updateProgress(item: VideoInfo) {
            binding.progressBar.progress = item.progress.toInt()

            // With videoSize 2000 and progress 25, the first part formats 2000 * 25 / 100 = 500,
            // so the text is the downloaded size, a slash, then the total size.
            val filesize =
                StorageSpace.formatFileSize(item.videoSize * item.progress / 100f) +
                        " / " +
                        StorageSpace.formatFileSize(item.videoSize)
            binding.subtitle.text = filesize
            // A row updated here is downloading, so the cancel icon is shown and the restart icon
            // is hidden but keeps its space.
            binding.icon.visibility = View.VISIBLE
            binding.pauseIcon.visibility = View.INVISIBLE
        }

        companion object {
            fun create(
                viewGroup: ViewGroup,
                actionListener: ((Int, ProgressActionType) -> Unit)?
            ): ProgressViewHolder {
                val downloadProgressBinding: DownloadProgressBinding =
                    viewGroup.inflateBinding(R.layout.adapter_video_progress_track_item)
                return ProgressViewHolder(downloadProgressBinding, actionListener)
            }
        }

        /**
         * Each handler reads adapterPosition at click time, so the listener gets the row's current
         * position, or RecyclerView.NO_POSITION when the row has no position in the adapter.
         */
        private fun onCancelClick(
            actionListener: ((Int, ProgressActionType) -> Unit)?,
            holder: ProgressViewHolder,
            view: View?
        ) {
            actionListener?.invoke(holder.adapterPosition, ProgressActionType.CANCEL)
        }

        private fun onRestartClick(
            actionListener: ((Int, ProgressActionType) -> Unit)?,
            holder: ProgressViewHolder,
            view: View?
        ) {
            actionListener?.invoke(holder.adapterPosition, ProgressActionType.RESTART)
        }

        private fun onDeleteClick(
            actionListener: ((Int, ProgressActionType) -> Unit)?,
            holder: ProgressViewHolder,
            view: View?
        ) {
            actionListener?.invoke(holder.adapterPosition, ProgressActionType.DELETE)
        }

        private fun onLongClick(
            actionListener: ((Int, ProgressActionType) -> Unit)?,
            holder: ProgressViewHolder,
            view: View?
        ): Boolean {
            actionListener?.invoke(holder.adapterPosition, ProgressActionType.LONG_CLICK)
            // Returning true consumes the long press, so the row's click listener does not also
            // fire for it.
            return true
        }

        private fun onSingleClick(
            actionListener: ((Int, ProgressActionType) -> Unit)?,
            holder: ProgressViewHolder,
            view: View?
        ) {
            actionListener?.invoke(holder.adapterPosition, ProgressActionType.SINGLE_CLICK)
        }
    }
}
