/*
 * Shows font market entries in a RecyclerView, using one item layout for every entry. The adapter
 * keeps its own copy of the view states, filled by updateItems, and hands each state to a view
 * holder that stores it in the data binding. Two optional click callbacks live on the adapter and
 * are passed into each holder when the holder is created. The container layout fires the primary
 * callback and the root layout fires the secondary one, each with the state last bound.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.extensions.inflateBinding as bind
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.databinding.FontItemBinding

class FontsMarketAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the states, replaced in full by updateItems and indexed by adapter
     * position.
     */
    private val itemViewStates = arrayListOf<FontsMarketItemViewState>()
    private var primaryClickListener: ((FontsMarketItemViewState) -> Unit)? = null
    private var secondaryClickListener: ((FontsMarketItemViewState) -> Unit)? = null

    class FontsMarketItemViewHolder(
        private val binding: FontItemBinding,
        private val primaryClickListener: ((FontsMarketItemViewState) -> Unit)?,
        private val secondaryClickListener: ((FontsMarketItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {

            fun create(
                parent: ViewGroup,
                primaryClickListener: ((FontsMarketItemViewState) -> Unit)?,
                secondaryClickListener: ((FontsMarketItemViewState) -> Unit)?
            ): FontsMarketItemViewHolder {
                return FontsMarketItemViewHolder(
                    parent.bind(R.layout.item_fonts),
                    primaryClickListener,
                    secondaryClickListener
                )
            }
        }

        init {
            // Clicks read the state back from the binding, so they rely on bind having run for
            // this holder; the !! throws while font is still null.
            binding.containerLayout.setOnClickListener {
                primaryClickListener?.invoke(binding.font!!)
            }
            binding.rootLayout.setOnClickListener {
                secondaryClickListener?.invoke(binding.font!!)
            }
        }

        fun bind(fontsMarketItemViewState: FontsMarketItemViewState) {
            binding.font = fontsMarketItemViewState
            binding.executePendingBindings()
        }
    }

    /**
     * viewType is ignored because every row uses the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because createItemViewHolder only returns FontsMarketItemViewHolder.
        bindItemViewHolder(holder as FontsMarketItemViewHolder, position)
    }

    fun setPrimaryClickListener(listener: ((FontsMarketItemViewState) -> Unit)?) {
        primaryClickListener = listener
    }

    fun setSecondaryClickListener(listener: ((FontsMarketItemViewState) -> Unit)?) {
        secondaryClickListener = listener
    }

    fun updateItems(itemViewStateList: List<FontsMarketItemViewState>) {
        itemViewStates.clear()
        itemViewStates.addAll(itemViewStateList)
        // Items are replaced, not diffed, so every visible row is rebound; an empty list leaves no
        // rows.
        notifyDataSetChanged()
    }

    fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FontsMarketItemViewHolder {
        // The listeners are copied into the holder as they are now, so setter calls made later
        // reach only holders created after them.
        return FontsMarketItemViewHolder.create(parent, primaryClickListener, secondaryClickListener)
    }

    fun bindItemViewHolder(holder: FontsMarketItemViewHolder, position: Int) {
        holder.bind(itemViewStates[position])
    }

    override fun getItemCount() = itemViewStates.size
}
