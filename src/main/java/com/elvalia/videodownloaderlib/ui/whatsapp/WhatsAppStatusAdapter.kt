/*
 * Shows a list of WhatsAppStatus entries in a RecyclerView, binding each one to a data-bound item
 * layout along with a single VideoThumbnailHandler shared by all rows. The click and long-click
 * callbacks are stored on the adapter and handed to each holder when that holder is created.
 * Assigning a new items list rebinds every row.
 */
package com.elvalia.videodownloaderlib.ui.whatsapp

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.extensions.inflateBinding as inflate
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.WhatsAppBinding
import com.elvalia.videodownloaderlib.data.whatsapp.WhatsAppStatus
import com.elvalia.videodownloaderlib.util.media.VideoThumbnailHandler

class WhatsAppStatusAdapter : RecyclerView.Adapter<WhatsAppStatusAdapter.StatusViewHolder>() {

    /**
     * The listeners are captured when the holder is built, so later calls to the adapter's setters
     * do not reach holders that already exist.
     */
    class StatusViewHolder(
        private val binding: WhatsAppBinding,
        onItemClickListener: ((Int) -> Unit)?,
        onItemLongClickListener: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnLongClickListener {
                // Returning true consumes the long press, so the plain click listener does not
                // also fire. adapterPosition is read when the event happens, so it can be
                // NO_POSITION if the row was removed.
                onItemLongClickListener?.invoke(adapterPosition)
                true
            }
            binding.root.setOnClickListener {
                onItemClickListener?.invoke(adapterPosition)
            }
        }


        fun bind(
            whatsAppStatus: WhatsAppStatus,
            videoThumbnailRequestHandler: VideoThumbnailHandler
        ) {
            binding.whatsAppItem = StatusItemViewState(whatsAppStatus)
            binding.formatItem = videoThumbnailRequestHandler
            // Applies the bindings now instead of on the next frame, so the row shows the new
            // status before it is laid out.
            binding.executePendingBindings()
        }



        companion object Factory {
            fun create(
                viewGroup: ViewGroup,
                onItemClickListener: ((Int) -> Unit)?,
                onItemLongClickListener: ((Int) -> Unit)?
            ): StatusViewHolder {
                val binding: WhatsAppBinding = viewGroup.inflate(R.layout.adapter_whatsapp_status_item)
                return StatusViewHolder(binding, onItemClickListener, onItemLongClickListener)
            }
        }

    }

    var items: List<WhatsAppStatus> = emptyList()
        set(newItems) {
            field = newItems
            notifyDataSetChanged()
        }

    private val thumbnailRequestHandler = VideoThumbnailHandler()

    private var onItemLongClickListener: ((Int) -> Unit)? = null
    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemLongClickListener(listener: ((position: Int) -> Unit)?) {
        onItemLongClickListener = listener
    }

    fun setOnItemClickListener(listener: ((position: Int) -> Unit)?) {
        onItemClickListener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        return StatusViewHolder.create(parent, onItemClickListener, onItemLongClickListener)
    }


    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        // Marks each bound holder as non-recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false)
        holder.bind(items[position],thumbnailRequestHandler)
    }

    override fun getItemCount(): Int = items.size


}
