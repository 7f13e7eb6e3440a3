/*
 * Shows FeatureItemViewState rows as data-bound item_feature views in a RecyclerView. setItems
 * replaces the adapter's own copy of the list, and each holder inflates its binding once in
 * create, then rebinds a new state in bind.
 */
package com.elvalia.billinguilib.featurelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.binding.AbstractFeatureItemBinding

class FeatureListAdapter : RecyclerView.Adapter<FeatureListAdapter.FeatureViewHolder>() {

    private val items = ArrayList<FeatureItemViewState>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        return FeatureViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies into items instead of keeping the caller's list, so later edits to that list stay
     * unseen until setItems runs again; notifyDataSetChanged then rebinds every row.
     */
    fun setItems(featureItemViewStateList: List<FeatureItemViewState>) {
        items.clear()
        items.addAll(featureItemViewStateList)
        notifyDataSetChanged()
    }

    class FeatureViewHolder(private val binding: AbstractFeatureItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(itemViewState: FeatureItemViewState) {
            binding.featureListItem = itemViewState
            // Applies the new variable at once rather than on the next frame, so a recycled row
            // doesn't keep showing its previous feature.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): FeatureViewHolder {
                // attachToParent is false because RecyclerView adds the item view itself; parent
                // only supplies layout params.
                val binding = DataBindingUtil.inflate<AbstractFeatureItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_feature,
                    parent,
                    false,
                )
                return FeatureViewHolder(binding)
            }
        }
    }
}
