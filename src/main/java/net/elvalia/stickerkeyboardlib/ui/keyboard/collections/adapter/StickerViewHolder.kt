/*
 * Shows one sticker of a downloaded collection and forwards taps to the listener. bind wraps the
 * sticker and the preview size into a StickerCollectionItemViewState, which the layout reads. The
 * click handler set in init reads that state back to find the tapped sticker.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.stickerlibdata.data.Sticker
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.databinding.StickerBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.CollectionListAdapter.CollectionItemListener
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionItemViewState
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import net.elvalia.stickerkeyboardlib.util.view.BindingInflater

class StickerViewHolder(
    private val binding: StickerBinding,
    private val listener: CollectionItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // One handler serves the holder for its whole life and uses the viewState from the
            // latest bind, so reuse needs no new listener. A null listener drops taps, and a tap
            // before bind fails on the !! check.
            listener?.onStickerClick(binding.viewState!!.sticker)
        }
    }

    fun bind(sticker: Sticker, imagePreviewSize: ImagePreviewSize) {
        // A new view state on every bind carries the given preview size alongside the sticker, and
        // the layout reads both.
        val viewState = StickerCollectionItemViewState(sticker, imagePreviewSize)
        binding.viewState = viewState
        binding.executePendingBindings()
    }

    companion object {

        fun create(parent: ViewGroup, listener: CollectionItemListener?): StickerViewHolder {
            return StickerViewHolder(
                BindingInflater.inflate(parent, R.layout.item_sticker_collection, false) as StickerBinding,
                listener
            )
        }
    }
}
