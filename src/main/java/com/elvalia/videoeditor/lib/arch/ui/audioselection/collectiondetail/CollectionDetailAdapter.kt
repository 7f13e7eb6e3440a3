/*
 * Shows a collection's item view states in a RecyclerView, one data-bound row per item. The
 * adapter keeps its own copy of the list and replaces it wholesale on each update. It gives the
 * stored click listener to every view holder it creates. Each holder wires four click targets in
 * its row to that listener and passes its current adapter position, so callers look up the item by
 * that index.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.CollectionDetailItemBinding

class CollectionDetailAdapter : RecyclerView.Adapter<CollectionDetailAdapter.CollectionDetailViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onUseClick(position: Int)
        fun onDownloadClick(position: Int)
        fun onPlayClick(position: Int)
    }

    /**
     * Holds its own copy of the items, so later changes to the caller's list only show after the
     * next setViewStateList call.
     */
    private val viewStateList = ArrayList<CollectionDetailItemViewState>()
    private var listener: OnItemClickListener? = null

    fun setViewStateList(viewStateList: List<CollectionDetailItemViewState>) {
        this.viewStateList.clear()
        this.viewStateList.addAll(viewStateList)
        notifyDataSetChanged()
    }

    /**
     * Call this before rows are created. Holders get the listener when they are built, so holders
     * built earlier keep the old or null one.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionDetailViewHolder =
        CollectionDetailViewHolder.create(parent, listener)

    override fun getItemCount(): Int = viewStateList.size

    override fun onBindViewHolder(viewHolder: CollectionDetailViewHolder, position: Int) {
        viewHolder.bind(viewStateList[position])
    }

    class CollectionDetailViewHolder(
        private val binding: CollectionDetailItemBinding,
        private val listener: OnItemClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each handler reads adapterPosition when the click happens, so the index stays current
         * after the holder is rebound to another row.
         */
        init {
            binding.root.setOnClickListener {
                listener?.onItemClick(adapterPosition)
            }

            binding.subtitleText.setOnClickListener {
                listener?.onUseClick(adapterPosition)
            }

            binding.iconImage.setOnClickListener {
                listener?.onPlayClick(adapterPosition)
            }

            binding.titleText.setOnClickListener {
                listener?.onDownloadClick(adapterPosition)
            }
        }

        /**
         * executePendingBindings applies the new item at once, so a recycled row does not briefly
         * show its previous item.
         */
        fun bind(collectionDetailItemViewState: CollectionDetailItemViewState) {
            binding.item = collectionDetailItemViewState
            binding.executePendingBindings()
        }

        companion object ViewHolderFactory {
            fun create(parent: ViewGroup, listener: OnItemClickListener?): CollectionDetailViewHolder {
                val binding = parent.inflateBinding<CollectionDetailItemBinding>(
                        R.layout.item_collection_detail,
                        attachToParent = false
                )
                return CollectionDetailViewHolder(binding, listener)
            }
        }
    }
}
