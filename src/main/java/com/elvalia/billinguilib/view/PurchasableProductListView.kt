/*
 * A vertical, centered LinearLayout that holds one data-bound layout and fills its two child
 * containers with one inflated row per product. setPurchasableProducts wraps a non-null Resource
 * in a ProductListViewState, rebuilds both containers from its items and secondaryItems, then
 * binds that state to the outer layout. Every row's click passes that row's bound state to
 * itemSelectedListener.
 */
package com.elvalia.billinguilib.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.billinglib.Resource
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.b.a.PurchasableProductListData
import com.elvalia.billinguilib.binding.PurchasableProductListBinding
import com.elvalia.billinguilib.binding.PurchasableProductListItemBinding

class PurchasableProductListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated with attachToRoot false, so init can add it itself after clearing any
     * existing children.
     */
    private val binding: PurchasableProductListBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_purchasable_product_list,
            this,
            false
        )

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        removeAllViews()
        addView(binding.root)
    }

    /**
     * The listener is read on each click, so a listener set after the rows exist still receives
     * their clicks. A null listener makes clicks do nothing.
     */
    var itemSelectedListener: ((PurchasableProductListItemViewState) -> Unit)? = null

    fun setPurchasableProducts(resource: Resource<PurchasableProductListData>?) {
        // A null resource leaves the rows and state from any earlier call in place.
        if (resource == null) {
            return
        }
        val viewState = ProductListViewState(resource)

        populateFirstList(viewState)

        populateSecondList(viewState)

        binding.viewState = viewState
        binding.executePendingBindings()
    }

    private fun populateFirstList(viewState: ProductListViewState) {
        // Clearing first makes each call replace the rows instead of adding to them. For example,
        // a call with 3 items and then a call with 2 items leaves 2 rows.
        binding.firstList.removeAllViews()

        for (skuItem in viewState.items) {
            // Each row's state receives its own item and the whole list it belongs to.
            val skuItemViewState = PurchasableProductListItemViewState(skuItem, viewState.items)

            val itemBinding: PurchasableProductListItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_purchasable_product_list_item,
                null,
                false
            )

            itemBinding.root.setOnClickListener {
                itemSelectedListener?.invoke(itemBinding.viewState!!)
            }

            binding.firstList.addView(itemBinding.root)
            itemBinding.viewState = skuItemViewState
            // Binding runs immediately instead of waiting for the next frame.
            itemBinding.executePendingBindings()
        }
    }

    private fun populateSecondList(viewState: ProductListViewState) {
        binding.secondList.removeAllViews()

        for (skuItem in viewState.secondaryItems) {
            // This follows the same steps as populateFirstList, but draws its rows from
            // secondaryItems and places them in secondList.
            val skuItemViewState =
                PurchasableProductListItemViewState(skuItem, viewState.secondaryItems)

            val itemBinding: PurchasableProductListItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_purchasable_product_list_item,
                null,
                false
            )

            itemBinding.root.setOnClickListener {
                itemSelectedListener?.invoke(itemBinding.viewState!!)
            }

            binding.secondList.addView(itemBinding.root)
            itemBinding.viewState = skuItemViewState
            itemBinding.executePendingBindings()
        }
    }

}
