/*
 * Pairs store details with their product type and a selected flag, the only mutable field.
 */
package com.elvalia.billinguilib.b.a

import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.ProductType

data class PurchasableProductItem(val skuDetail: SkuDetails,
                                  val type: ProductType,
                                  var isSelected: Boolean = false)
