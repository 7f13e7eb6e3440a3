/*
 * Acknowledges completed purchases with the Play Billing library, with one method for in-app items
 * and one for subscriptions. Each returns a lazy Completable. When subscribed, it builds
 * acknowledge parameters from the item's purchase token, waits on the connection stream from
 * BillingClientManager, then calls acknowledgePurchase on the manager's billingClient. An OK
 * response completes the Completable. Any other response code becomes an error whose message
 * records the code, purchase date, current time, token, client readiness, acknowledged flag and
 * order id.
 */
package com.elvalia.billinglib.datasource.acknowledge

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.elvalia.billinglib.client.BillingClientManager
import com.elvalia.billinglib.datasource.purchased.dao.InAppPurchasedEntity
import com.elvalia.billinglib.datasource.purchased.storage.PurchasedItem

import io.reactivex.Completable

/**
 * Responsible for acknowledge purchased skus
 */
internal class AcknowledgeRemoteDataSource(
    private val billingClientProvider: BillingClientManager
) {

    /**
     * Nothing runs until a caller subscribes, because Completable.create defers its block. The
     * billingClient field is only read inside the connection callback, after connect() has
     * signalled.
     */
    fun acknowledgeInAppPurchase(inAppPurchasedItem: InAppPurchasedEntity): Completable {
        return Completable.create { emitter ->

            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(inAppPurchasedItem.purchaseToken)
                .build()

            // The acknowledge request is sent from this subscribe callback, so it goes out only
            // once connect() signals. The billing result then arrives asynchronously in the
            // listener lambda below.
            billingClientProvider.connect().subscribe {
                billingClientProvider.billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams
                ) { billingResult ->

                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onComplete()
                    } else {
                        // The error is only signalled while a subscriber is still listening; a
                        // disposed Completable receives nothing on failure.
                        if (!emitter.isDisposed) {
                            emitter.onError(
                                Throwable(
                                    "Error while sending acknowledge. " +
                                            "ResponseCode: " + billingResult.responseCode +
                                            "  PurchaseDate : " + inAppPurchasedItem.purchaseDate + " System Time: " + System.currentTimeMillis() +
                                            " token : " + inAppPurchasedItem.purchaseToken +
                                            " clientStatusIsReady: " + billingClientProvider.billingClient.isReady +
                                            " isAcknowledged: " + inAppPurchasedItem.isAcknowledged +
                                            " orderId: " + inAppPurchasedItem.orderId
                                )
                            )

                            emitter.onComplete()
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as acknowledgeInAppPurchase, but it takes a stored PurchasedItem. The token, date,
     * acknowledged flag and order id in the error message come from that item.
     */
    fun acknowledgeSubscriptionPurchase(subscriptionPurchasedItem: PurchasedItem): Completable {
        return Completable.create { emitter ->
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(subscriptionPurchasedItem.purchaseToken)
                .build()

            billingClientProvider.connect().subscribe {
                billingClientProvider.billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams
                ) { billingResult ->

                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onComplete()
                    } else {
                        if (!emitter.isDisposed) {

                            emitter.onError(
                                Throwable(
                                    "Error while sending acknowledge. ResponseCode: " + billingResult.responseCode +
                                            " PurchaseDate : " + subscriptionPurchasedItem.purchaseDate + " System Time: " + System.currentTimeMillis() +
                                            " token : " + subscriptionPurchasedItem.purchaseToken +
                                            " clientStatusIsReady: " + billingClientProvider.billingClient.isReady +
                                            " isAcknowledged: " + subscriptionPurchasedItem.isAcknowledged +
                                            " orderId: " + subscriptionPurchasedItem.orderId
                                )
                            )

                            emitter.onComplete()
                        }
                    }
                }
            }
        }
    }
}
