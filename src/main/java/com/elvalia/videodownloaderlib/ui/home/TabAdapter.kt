/*
 * Shows a list of TabItem rows in a RecyclerView and reports taps back through one callback as a
 * row position plus a TabActionType. setItems replaces the whole list and redraws every row, and
 * each holder is bound to a TabItemViewState built fresh from its item. The listener is handed to
 * a holder when the holder is created, so it should be assigned before the adapter first creates
 * views; a later assignment does not reach holders that already exist.
 */
package com.elvalia.videodownloaderlib.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.inflater.BindingInflater
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.HomeItemBinding
import com.elvalia.videodownloaderlib.data.actiontype.TabActionType
import com.elvalia.videodownloaderlib.data.app.TabItem

internal class TabAdapter : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {

    private val tabItems: MutableList<TabItem> = ArrayList()
    var onTabActionListener: ((position: Int, tabActionType: TabActionType) -> Unit)? = null

    fun setItems(items: List<TabItem>) {
        tabItems.clear()
        tabItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tabItems.size
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // Marking the holder non-recyclable keeps its bound view from being reused for another
        // position.
        holder.setIsRecyclable(false)
        holder.bind(tabItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        return TabViewHolder.create(parent, onTabActionListener)
    }

    internal class TabViewHolder(private val binding: HomeItemBinding,
                        onTabActionListener: ((position: Int, tabActionType: TabActionType) -> Unit)?) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The position is read at click time through adapterPosition, so it reflects the
            // holder's current place, or NO_POSITION (-1) if the holder no longer maps to data; a
            // row tap reports OPEN and a badge tap reports CLOSE.
            binding.root.setOnClickListener { onItemClick(onTabActionListener, this, it) }
            binding.badge.setOnClickListener { onCloseClick(onTabActionListener, this, it) }
        }

        fun bind(tabItem: TabItem) {
            binding.item = TabItemViewState(tabItem)
        }

        private fun onItemClick(onTabActionListener: ((position: Int, tabActionType: TabActionType) -> Unit)?, tabViewHolder: TabViewHolder, view: View) {
            onTabActionListener?.invoke(tabViewHolder.adapterPosition, TabActionType.OPEN)
        }

        private fun onCloseClick(onTabActionListener: ((position: Int, tabActionType: TabActionType) -> Unit)?, tabViewHolder: TabViewHolder, view: View) {
            onTabActionListener?.invoke(tabViewHolder.adapterPosition, TabActionType.CLOSE)
        }

        companion object Factory {
            fun create(viewGroup: ViewGroup,
                       onTabActionListener: ((position: Int, tabActionType: TabActionType) -> Unit)?): TabViewHolder {
                val binding: HomeItemBinding =
                    BindingInflater.inflate(viewGroup, R.layout.adapter_drawer_tab_item)
                return TabViewHolder(binding, onTabActionListener)
            }
        }
    }
}
