/*
 * Fetches Play Billing product details for one-time (INAPP) product ids and reports progress as
 * Resource2 values instead of Rx errors. Each subscription first emits a loading value, then
 * connects through BillingClientManager and runs querySkuDetailsAsync. If the subscriber is still
 * attached, one success or error value follows, then completion. Query failures never reach
 * onError, so subscribers must inspect the Resource2 state.
 */
package com.elvalia.billinglib.datasource.products.inapp

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.elvalia.billinglib.Resource2
import com.elvalia.billinglib.client.BillingClientManager

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

internal class InAppProductDetailRemoteDataSource(
    private val billingClientProvider: BillingClientManager
) {
    fun queryInAppProductDetails(productIds: List<String>): Observable<Resource2<List<SkuDetails>>> {
        return Observable.create(ObservableOnSubscribe<Resource2<List<SkuDetails>>> { emitter ->
            emitter.onNext(Resource2.loading(null))

            val params = SkuDetailsParams.newBuilder()
                .setSkusList(productIds)
                .setType(BillingClient.SkuType.INAPP)

            // subscribeOn only moves the connect() subscription onto the io scheduler; it does not
            // choose the thread the query callback runs on.
            billingClientProvider.connect().subscribeOn(Schedulers.io()).subscribe {
                billingClientProvider.billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // An OK response with a null or empty list still counts as failure: it
                        // emits Resource2.error with "Sku detail is null", not an empty success.
                        if (skuDetailsList.isNullOrEmpty()) {
                            if (!emitter.isDisposed) {
                                emitter.onNext(Resource2.error(null, Throwable("Sku detail is null")))
                                emitter.onComplete()
                            }
                        } else {
                            if (!emitter.isDisposed) {
                                emitter.onNext(Resource2.success(skuDetailsList))
                                emitter.onComplete()
                            }
                        }
                    } else {
                        // Every non-OK response code yields the same generic error value; the code
                        // itself is not passed on.
                        if (!emitter.isDisposed) {
                            emitter.onNext(
                                Resource2.error(
                                    null,
                                    Throwable("Can not fetch product detail")
                                )
                            )
                            emitter.onComplete()
                        }
                    }
                }
            }
        })
    }
}
