/*
 * Shows history entries as rows and reports taps back to the owner as an adapter position plus an
 * action type. The owner replaces the whole list through submitItems and reads entries back by
 * position through getItem. Each view holder wires the thumbnail to OPEN_ACTION_DIALOG, and the
 * icon and title to SHOW. The listener is copied into each holder when the holder is created. A
 * listener set after holders exist reaches only holders created later.
 */
package com.elvalia.videodownloaderlib.ui.history

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.inflater.BindingInflater.inflate as inflateBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.actiontype.HistoryItemActionType
import com.elvalia.videodownloaderlib.data.browser.db.HistoryItem
import com.elvalia.videodownloaderlib.binding.HistoryItemBinding as AdapterHistoryItemBinding

class HistoryItemAdapter : RecyclerView.Adapter<HistoryItemAdapter.HistoryItemViewHolder>() {

    /**
     * Replaced as a whole by submitItems and never changed in place.
     */
    private var items: List<HistoryItem> = ArrayList()

    private var onItemActionListener: ((Int, HistoryItemActionType) -> Unit)? = null

    fun setOnItemActionListener(listener: ((Int, HistoryItemActionType) -> Unit)?) {
        onItemActionListener = listener
    }

    /**
     * Keeps the listener only in the click lambdas set up in init.
     */
    class HistoryItemViewHolder(
        private val binding: AdapterHistoryItemBinding,
        listener: ((Int, HistoryItemActionType) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(
                viewGroup: ViewGroup,
                listener: ((Int, HistoryItemActionType) -> Unit)?
            ): HistoryItemViewHolder {
                val binding: AdapterHistoryItemBinding =
                    inflateBinding(viewGroup, R.layout.adapter_history_item)
                return HistoryItemViewHolder(binding, listener)
            }

            private fun onOpenActionDialogClicked(
                listener: ((Int, HistoryItemActionType) -> Unit)?,
                holder: HistoryItemViewHolder,
                view: View
            ) {
                // adapterPosition is -1 while the holder is not bound to a position; the listener
                // has to filter that out.
                listener?.invoke(holder.adapterPosition, HistoryItemActionType.OPEN_ACTION_DIALOG)
            }

            private fun onShowClicked(
                listener: ((Int, HistoryItemActionType) -> Unit)?,
                holder: HistoryItemViewHolder,
                view: View
            ) {
                listener?.invoke(holder.adapterPosition, HistoryItemActionType.SHOW)
            }

            private fun onLinkClicked(
                listener: ((Int, HistoryItemActionType) -> Unit)?,
                holder: HistoryItemViewHolder,
                view: View
            ) {
                listener?.invoke(holder.adapterPosition, HistoryItemActionType.SHOW)
            }
        }

        init {
            binding.thumbnail.setOnClickListener { onOpenActionDialogClicked(listener, this, it) }
            binding.icon.setOnClickListener { onShowClicked(listener, this, it) }
            binding.title.setOnClickListener { onLinkClicked(listener, this, it) }
        }

        fun bind(item: HistoryItem) {
            // Wraps the entry in HistoryItemViewState, then applies the binding at once so a
            // recycled row never shows the previous entry for a frame.
            binding.historyItem = HistoryItemViewState(item)
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HistoryItemViewHolder {
        // Passes the listener as it is at this moment, so the listener must be set before the
        // first layout.
        return HistoryItemViewHolder.create(parent, onItemActionListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: HistoryItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun submitItems(newItems: List<HistoryItem>) {
        // The list is kept as given, with no copy and no diffing, so every visible row rebinds.
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Throws for a position outside the current list.
     */
    fun getItem(position: Int) = items[position]
}
