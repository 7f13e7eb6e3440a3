/*
 * Merges the in-app and subscription product streams into one resource of unselected product
 * items. combineLatest2 passes both observables through a new combiner, so apply runs whenever
 * either stream emits, once each has emitted at least once. apply gives loading priority over
 * error, and error priority over success.
 */
package com.elvalia.billinguilib.b.a

import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.ProductType
import com.elvalia.billinglib.Resource2

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class ProductListCombiner : BiFunction<Resource2<List<SkuDetails>>, Resource2<List<SkuDetails>>, Resource2<PurchasableProductListData>> {

    companion object {
        fun combineLatest2(
            inAppProductObservable: Observable<Resource2<List<SkuDetails>>>,
            subscriptionProductObservable: Observable<Resource2<List<SkuDetails>>>
        ): Observable<Resource2<PurchasableProductListData>> {
            return Observable.combineLatest<Resource2<List<SkuDetails>>,
                    Resource2<List<SkuDetails>>,
                    Resource2<PurchasableProductListData>>(
                inAppProductObservable,
                subscriptionProductObservable,
                ProductListCombiner()
            )
        }
    }

    override fun apply(
        inAppProductsResource: Resource2<List<SkuDetails>>,
        subscriptionProductsResource: Resource2<List<SkuDetails>>
    ): Resource2<PurchasableProductListData> {
        when {
            // If either side is loading, the whole result is loading with empty lists, even when
            // the other side has already failed.
            inAppProductsResource.isLoading || subscriptionProductsResource.isLoading -> {
                return Resource2.loading(PurchasableProductListData.empty())
            }

            // The in-app error takes priority. If neither resource carries a Throwable, a generic
            // one is created, so the error result always has a cause.
            inAppProductsResource.isError || subscriptionProductsResource.isError -> {
                return Resource2.error(
                    PurchasableProductListData.empty(),
                    error = inAppProductsResource.error
                        ?: subscriptionProductsResource.error
                        ?: Throwable("Can not load products")
                )
            }

            else -> {

                // Null data gives an empty list instead of failing. Every item starts unselected
                // and is tagged with the type of its source stream.
                val purchasableInAppProductList = ArrayList<PurchasableProductItem>()
                inAppProductsResource.data?.forEach {
                    purchasableInAppProductList.add(
                        PurchasableProductItem(
                            skuDetail = it,
                            type = ProductType.IN_APP,
                            isSelected = false
                        )
                    )
                }

                val purchasableSubscriptionProductList = ArrayList<PurchasableProductItem>()
                subscriptionProductsResource.data?.forEach {
                    purchasableSubscriptionProductList.add(
                        PurchasableProductItem(
                            skuDetail = it,
                            type = ProductType.SUBSCRIPTION,
                            isSelected = false
                        )
                    )
                }

                return Resource2.success(
                    PurchasableProductListData(
                        inAppProducts = purchasableInAppProductList,
                        subscriptionProducts = purchasableSubscriptionProductList
                    )
                )
            }
        }
    }
}
