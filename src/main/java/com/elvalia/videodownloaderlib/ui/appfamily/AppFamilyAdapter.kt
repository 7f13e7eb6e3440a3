/*
 * Lists a fixed set of app items, each row bound through an AppItemViewState. A tap on a row's
 * action button reports the holder's adapter position to an optional listener. The caller then
 * resolves that position with getItem.
 */
package com.elvalia.videodownloaderlib.ui.appfamily

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.extensions.inflateBinding as inflate
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.AppFamilyItemBinding as AdapterAppFamilyItemBinding
import com.elvalia.videodownloaderlib.data.app.AppItem

class AppFamilyAdapter(private val appFamilyItems: List<AppItem>) :
    RecyclerView.Adapter<AppFamilyAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        return holder.bind(appFamilyItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The listener is captured when the holder is created. Holders built before
        // setOnItemClickListener keep the earlier value, which may be null.
        return ViewHolder.create(parent, onItemClickListener)
    }

    private var onItemClickListener: ((position: Int) -> Unit)? = null

    fun setOnItemClickListener(listener: ((position: Int) -> Unit)?) {
        onItemClickListener = listener
    }

    /**
     * Throws IndexOutOfBoundsException for a negative or out-of-range position, so callers must
     * filter RecyclerView.NO_POSITION (-1) first.
     */
    fun getItem(position: Int) = appFamilyItems[position]

    override fun getItemCount(): Int = appFamilyItems.size

    class ViewHolder(
        private val binding: AdapterAppFamilyItemBinding,
        onItemClick: ((position: Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.actionButton.setOnClickListener {
                // adapterPosition is -1 when the holder is no longer bound to an adapter item, so
                // the listener can receive a negative value.
                onItemClick?.invoke(adapterPosition)
            }
        }

        fun bind(item: AppItem) {
            // A fresh view state is built on each bind, so a recycled holder never keeps the
            // previous row's data.
            binding.viewModel = AppItemViewState(item)
        }

        companion object {
            fun create(viewGroup: ViewGroup, onItemClick: ((position: Int) -> Unit)?) = ViewHolder(
                viewGroup.inflate(R.layout.adapter_app_family_item), onItemClick
            )
        }
    }
}
