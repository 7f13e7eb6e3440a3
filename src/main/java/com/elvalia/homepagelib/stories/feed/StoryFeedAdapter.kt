/*
 * Shows the story feed as a RecyclerView list of StoryFeedItemViewState entries. setItems replaces
 * the whole list and rebinds every row. Each view holder captures the click listener when it is
 * created, so setOnItemClickListener must run before the first layout. A later change does not
 * reach holders that already exist.
 */
package com.elvalia.homepagelib.stories.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.binding.StoryIconBinding
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.utils.inflateAdapterItem

class StoryFeedAdapter : RecyclerView.Adapter<StoryFeedAdapter.StoryFeedViewHolder>() {

    /**
     * Owned copy of the items; the caller's list is not kept.
     */
    private val items = ArrayList<StoryFeedItemViewState>()

    private var onItemClickListener: ((StoryFeedItemViewState, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryFeedViewHolder {
        // Passes the current listener into the new holder, where it stays fixed.
        return StoryFeedViewHolder.create(parent, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StoryFeedViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setOnItemClickListener(onItemClickListener: ((StoryFeedItemViewState, Int) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Clears and refills instead of keeping the caller's list, then redraws every row because no
     * diff is computed.
     */
    fun setItems(storyItemViewStateList: List<StoryFeedItemViewState>) {
        items.clear()
        items.addAll(storyItemViewStateList)
        notifyDataSetChanged()
    }

    class StoryFeedViewHolder(
        private val binding: StoryIconBinding,
        private val itemClickListener: ((StoryFeedItemViewState, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Sends the bound view state and the holder's position at click time. story is set
                // by bind before the row can be clicked.
                itemClickListener?.invoke(binding.story!!, adapterPosition)
            }
        }

        fun bind(storyItemViewState: StoryFeedItemViewState) {
            binding.story = storyItemViewState
            // Applies the binding at once so the row shows the new state before it is drawn.
            binding.executePendingBindings()
        }

        companion object {

            fun create(parent: ViewGroup, itemClickListener: ((StoryFeedItemViewState, Int) -> Unit)?): StoryFeedViewHolder {
                val adapterItem =
                    parent.inflateAdapterItem<StoryIconBinding>(R.layout.item_story_feed)
                return StoryFeedViewHolder(adapterItem, itemClickListener)
            }
        }
    }
}
