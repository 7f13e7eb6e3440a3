/*
 * Shows sticker market entries in a RecyclerView, with one StickerItemBinding row for each
 * StickerMarketItemViewState. updateItems replaces the adapter's own state list in full, then
 * refreshes either every row or one position. Click callbacks are stored on the adapter but handed
 * to each view holder when it is created. Each holder keeps its bound state in the binding and
 * passes that state to the callbacks on click.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.inflater.BindingInflater.inflate as getBinding
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.databinding.StickerItemBinding

class StickerMarketAdapter : RecyclerView.Adapter<StickerMarketAdapter.StickerMarketViewHolder>() {

    private var itemClickListener: ((StickerMarketItemViewState) -> Unit)? = null
    private var downloadClickListener: ((StickerMarketItemViewState) -> Unit)? = null

    /**
     * The adapter's own copy of the states, cleared and refilled on each update, so the caller's
     * list object is not kept.
     */
    private val itemViewStateList = ArrayList<StickerMarketItemViewState>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerMarketViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: StickerMarketViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return itemViewStateList.size
    }

    fun setItemClickListener(itemClickListener: ((StickerMarketItemViewState) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    fun setDownloadClickListener(downloadClickListener: ((StickerMarketItemViewState) -> Unit)?) {
        this.downloadClickListener = downloadClickListener
    }

    /**
     * Example: a changedPosition of 3 rebinds only row 3, while other visible rows keep their
     * earlier binding even though the backing list was replaced.
     */
    fun updateItems(stickerMarketItemChangedEvent: StickerMarketItemChangedEvent) {
        itemViewStateList.clear()
        itemViewStateList.addAll(stickerMarketItemChangedEvent.itemViewStateList)

        // -1 means the whole list changed
        if (stickerMarketItemChangedEvent.changedPosition == -1) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(stickerMarketItemChangedEvent.changedPosition)
        }
    }

    private fun createItemHolder(parent: ViewGroup, viewType: Int): StickerMarketViewHolder {
        // Reads the listener fields at creation time, so set them before rows are first laid out,
        // because holders created earlier keep the callbacks they were given.
        return StickerMarketViewHolder.create(parent, itemClickListener, downloadClickListener)
    }

    private fun bindItem(holder: StickerMarketViewHolder, position: Int) {
        holder.bind(itemViewStateList[position])
    }

    class StickerMarketViewHolder(
        private val binding: StickerItemBinding,
        private val clickListener: ((StickerMarketItemViewState) -> Unit)?,
        private val actionListener: ((StickerMarketItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object Factory {
            fun create(
                parent: ViewGroup,
                clickListener: ((StickerMarketItemViewState) -> Unit)?,
                actionListener: ((StickerMarketItemViewState) -> Unit)?
            ): StickerMarketViewHolder {
                val binding = getBinding<StickerItemBinding>(parent, R.layout.item_sticker)
                return StickerMarketViewHolder(binding, clickListener, actionListener)
            }
        }

        /**
         * Both handlers read the state last stored by bind, so they rely on bind having run first.
         * A tap on rootLayout goes to the item callback, and a tap on contentLayout goes to the
         * download callback.
         */
        init {
            binding.rootLayout.setOnClickListener {
                clickListener?.invoke(binding.sticker!!)
            }

            binding.contentLayout.setOnClickListener {
                actionListener?.invoke(binding.sticker!!)
            }
        }

        fun bind(stickersMarketItemViewState: StickerMarketItemViewState) {
            binding.sticker = stickersMarketItemViewState
            // Forces the binding expressions to run now instead of on the next frame.
            binding.executePendingBindings()
        }
    }
}
