/*
 * Lists the aspect ratio items in a RecyclerView and highlights one row. Each new view holder
 * inflates its row through data binding, takes the adapter's current click listener, and reports
 * taps with its item and position. The highlighted index lives in a companion object, so every
 * adapter instance shares it and holders read it in bind. setSelectedPosition changes the index
 * and asks the old and new rows to rebind.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videoaspectratioview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatioItem
import com.elvalia.videoeditor.lib.binding.AspectRatioItemBinding

class AspectRatioAdapter(aspectRatioItems: Array<AspectRatioItem>) : RecyclerView.Adapter<AspectRatioAdapter.AspectRatioViewHolder>() {

    /**
     * This index is kept per class, not per adapter, so a new adapter starts with whatever index
     * an earlier one left. It begins at 0.
     */
    companion object AspectRatioAdapterSelectedPositionObject {
        private var selectedPosition = 0
    }

    private val aspectRatioList = aspectRatioItems

    private var itemClickListener: ((AspectRatioItem, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AspectRatioViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return aspectRatioList.size
    }

    override fun onBindViewHolder(holder: AspectRatioViewHolder, position: Int) {
        bindAspectRatioItem(holder, position)
    }

    /**
     * Holders copy the listener when they are created. It must be set before the list first
     * creates its rows, or those rows will not use it.
     */
    fun setItemClickListener(itemClickListener: ((AspectRatioItem, Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Rebinding the old row clears its highlight and rebinding the new row sets it. Moving from 0
     * to 2 refreshes rows 0 and 2 only.
     */
    fun setSelectedPosition(position: Int) {
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
    }

    private fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AspectRatioViewHolder {
        return AspectRatioViewHolder.create(parent, itemClickListener)
    }

    private fun bindAspectRatioItem(viewHolder: AspectRatioViewHolder, position: Int) {
        viewHolder.bind(aspectRatioList[position])
    }

    class AspectRatioViewHolder(
        private val binding: AspectRatioItemBinding,
        private val clickListener: ((AspectRatioItem, Int) -> Unit)?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onItemViewClick(it) }
        }

        private fun onItemViewClick(view: View) {
            clickListener?.invoke(binding.item!!, adapterPosition)
        }


        fun bind(aspectRatioItem: AspectRatioItem) {
            binding.item = aspectRatioItem
            // The row whose position equals the shared index gets the pressed color. Every other
            // bound row gets the normal color.
            if (selectedPosition == adapterPosition)
                binding.labelText.setBackgroundColor(binding.labelText.resources.getColor(R.color.square_footer_button_color_pressed))
            else
                binding.labelText.setBackgroundColor(binding.labelText.resources.getColor(R.color.square_footer_button_color_normal))

        }

        companion object {
            fun create(
                parent: ViewGroup,
                clickListener: ((AspectRatioItem, Int) -> Unit)?
            ): AspectRatioViewHolder {
                // attachToRoot is false because the RecyclerView adds the row itself.
                val binding = DataBindingUtil.inflate<AspectRatioItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_video_aspect_ratio,
                    parent,
                    false
                )
                return AspectRatioViewHolder(
                    binding,
                    clickListener
                )
            }
        }
    }

}
