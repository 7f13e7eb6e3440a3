/*
 * Shows a list of bookmark rows and reports taps on them as a row position plus an action type.
 * setItems replaces the whole list. Each bind wraps the row's item in a new view state for the
 * layout. The click callback is given to each row when it is created, so it must be set before
 * rows are created.
 */
package com.elvalia.videodownloaderlib.ui.boookmark

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.extensions.inflateBinding as viewBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.actiontype.BookMarkItemActionType
import com.elvalia.videodownloaderlib.data.browser.db.BookmarkItem
import com.elvalia.videodownloaderlib.binding.BookmarkItemBinding

/**
 * A list adapter which shows the bookmark items.
 */
class BookmarkAdapter : RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>() {

    /**
     * Only ever replaced by setItems, never changed here. getItem and onBindViewHolder index it
     * directly, so a position outside 0 until size throws.
     */
    private var items: List<BookmarkItem> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BookmarkViewHolder {
        // The holder keeps the listener value from this moment, so a later setOnItemClickListener
        // call reaches only rows created after it.
        return BookmarkViewHolder.create(parent, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<BookmarkItem>) {
        items = newItems
        // Rebinds every row without comparing the old and new lists, so even an unchanged list
        // redraws fully.
        notifyDataSetChanged()
    }

    fun getItem(position: Int): BookmarkItem {
        return items[position]
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Receives the row position and the action; while null, taps do nothing.
     */
    private var onItemClickListener: ((Int, BookMarkItemActionType) -> Unit)? = null

    fun setOnItemClickListener(listener: ((Int, BookMarkItemActionType) -> Unit)?) {
        onItemClickListener = listener
    }

    fun getItems() = items

    class BookmarkViewHolder(
        private val binding: BookmarkItemBinding,
        listener: ((Int, BookMarkItemActionType) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The more button asks for the action dialog for this row, while image and title below
            // both report SHOW.
            binding.more.setOnClickListener {
                // adapterPosition is -1 (RecyclerView.NO_POSITION) while the row is being removed;
                // such a click is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.invoke(adapterPosition, BookMarkItemActionType.OPEN_ACTION_DIALOG)
            }

            binding.image.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.invoke(adapterPosition, BookMarkItemActionType.SHOW)
            }

            binding.title.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.invoke(adapterPosition, BookMarkItemActionType.SHOW)
            }
        }

        fun bind(item: BookmarkItem) {
            // A fresh view state per bind keeps recycled rows from showing the previous item.
            // Pending bindings are applied at once instead of on the next frame.
            binding.bookmark = BookmarkItemViewState(item)
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                viewGroup: ViewGroup,
                listener: ((Int, BookMarkItemActionType) -> Unit)?
            ): BookmarkViewHolder {
                // Inflates the row layout against the parent and pairs it with the listener
                // current at this moment.
                return BookmarkViewHolder(
                    viewGroup.viewBinding(R.layout.adapter_bookmark_item),
                    listener
                )
            }
        }
    }
}
