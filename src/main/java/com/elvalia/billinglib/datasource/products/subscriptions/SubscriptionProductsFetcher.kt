/*
 * Queries Play Billing details for subscription (SUBS) product ids and turns the result into a
 * stream of Resource2 values. On each subscription it emits loading, connects through
 * BillingClientManager on the io scheduler, then maps the query's response code to one final value
 * before completing. Failures are emitted as Resource2.error values rather than Rx errors. An
 * unavailable service is singled out with its own error type.
 */
package com.elvalia.billinglib.datasource.products.subscriptions

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.elvalia.billinglib.Resource2
import com.elvalia.billinglib.client.BillingClientManager

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.io.IOException

/**
 * Responsible for calling Google BillingClient api for fetching and retrieving
 * available subscription details
 */
internal class SubscriptionProductsFetcher(private val billingClientProvider: BillingClientManager) {

    /**
     * This is a cold Observable: each subscriber triggers its own connection and query, so
     * subscribing twice sends two requests.
     */
    fun querySubscriptionProducts(productIds: List<String>): Observable<Resource2<List<SkuDetails>>> {
        return Observable.create(ObservableOnSubscribe<Resource2<List<SkuDetails>>> { emitter ->
            emitter.onNext(Resource2.loading(null))

            val params = SkuDetailsParams.newBuilder()
                .setSkusList(productIds)
                .setType(BillingClient.SkuType.SUBS)

            // subscribeOn affects only the connect() subscription. The emissions below happen on
            // whichever thread runs the query callback.
            billingClientProvider.connect().subscribeOn(Schedulers.io()).subscribe {
                billingClientProvider.billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            // OK with a null or empty details list becomes Resource2.error "Sku
                            // detail is null" instead of a success with an empty list.
                            if (skuDetailsList.isNullOrEmpty()) {
                                if (!emitter.isDisposed) {
                                    emitter.onNext(
                                        Resource2.error(
                                            null,
                                            Throwable("Sku detail is null")
                                        )
                                    )
                                    emitter.onComplete()
                                }
                            } else {
                                if (!emitter.isDisposed) {
                                    emitter.onNext(Resource2.success(skuDetailsList))
                                    emitter.onComplete()
                                }
                            }
                        }
                        // SERVICE_UNAVAILABLE maps to an IOException, so callers can detect it by
                        // the throwable's type. For example, that code emits Resource2.error(null,
                        // IOException("No internet connection")) and then completes.
                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                            if (!emitter.isDisposed) {
                                emitter.onNext(
                                    Resource2.error(
                                        null,
                                        IOException("No internet connection")
                                    )
                                )
                                emitter.onComplete()
                            }
                        }
                        else -> {
                            // Every other code, such as BILLING_UNAVAILABLE or ERROR, ends here
                            // with a plain Throwable carrying a generic message, and the response
                            // code is dropped.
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
            }
        })
    }
}
