/*
 * Keeps a list of VideoInfo items for a RecyclerView and draws each one as a row through
 * VideoInfoItemViewState. setItems replaces the whole list and redraws every row. A click on a row
 * reports the row's adapter position to the click listener. Each holder gets the listener when it
 * is created, so a listener set after rows already exist does not reach those rows.
 */
package com.elvalia.videodownloaderlib.ui.videoinfo

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.inflater.BindingInflater
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.VideoInfoItemBinding
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo

class VideoInfoAdapter : RecyclerView.Adapter<VideoInfoAdapter.ViewHolder>() {

    private var onItemClickListener: ((position: Int) -> Unit)? = null

    private val items = arrayListOf<VideoInfo>()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder is marked as not recyclable, so RecyclerView does not put it in its pool to
        // reuse for other positions.
        holder.setIsRecyclable(false)
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent, onItemClickListener)
    }

    override fun getItemCount(): Int = items.count()

    /**
     * Returns the backing list itself, not a copy, so its contents change whenever setItems runs.
     */
    fun getItems(): List<VideoInfo> = items

    fun setOnItemClickListener(listener: ((position: Int) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setItems(list: List<VideoInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(
        private val binding: VideoInfoItemBinding,
        onItemClickListener: ((id: Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // adapterPosition can be -1 (RecyclerView.NO_POSITION) while the holder is not
                // bound, and the listener is given that value as it is.
                onItemClickListener?.invoke(adapterPosition)
            }
        }

        fun bind(item: VideoInfo) {
            binding.videoInfoItem = VideoInfoItemViewState(item)
            binding.executePendingBindings()
        }

        companion object ViewHolderFactory {
            fun create(viewGroup: ViewGroup, onItemClickListener: ((id: Int) -> Unit)?): ViewHolder {
                val binding: VideoInfoItemBinding = BindingInflater.inflate(viewGroup, R.layout.adapter_video_info_item)
                return ViewHolder(binding, onItemClickListener)
            }
        }
    }
}
