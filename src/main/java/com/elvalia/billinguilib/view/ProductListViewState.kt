/*
 * Derives what a product list screen shows from one Resource2 of PurchasableProductListData:
 * progress visibility follows its loading flag, and the in-app and subscription lists each fall
 * back to an empty list while data is null.
 */
package com.elvalia.billinguilib.view

import android.view.View
import com.elvalia.billinglib.Resource2
import com.elvalia.billinguilib.b.a.PurchasableProductItem
import com.elvalia.billinguilib.b.a.PurchasableProductListData

class ProductListViewState(
    private val productListDataResource: Resource2<PurchasableProductListData>
) {

    val progressVisibility: Int
        get() = if (productListDataResource.isLoading) View.VISIBLE else View.GONE

    val emptyVisibility: Int
        get() {
            // isNullOrEmpty also covers data itself being null, so GONE is returned while nothing
            // has loaded yet as well as when either list is empty.
            return if (productListDataResource.data?.inAppProducts.isNullOrEmpty() ||
                productListDataResource.data?.subscriptionProducts.isNullOrEmpty()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    val items: List<PurchasableProductItem>
        get() = productListDataResource.data?.inAppProducts ?: arrayListOf()

    val secondaryItems: List<PurchasableProductItem>
        get() = productListDataResource.data?.subscriptionProducts ?: arrayListOf()
}
