/*
 * Runs Google Play in-app purchases through RxJava. It registers itself as the purchase-update
 * listener, starts the billing flow for one product, and consumes the bought item before it
 * reports success. Each purchase() call creates a new PublishSubject and records the pending SKU.
 * The later onPurchasesUpdated callback matches incoming purchases against that SKU and pushes the
 * outcome into that subject. Separately, a BehaviorSubject holds the latest query of owned in-app
 * purchases and replays it to each observePurchases subscriber. That query runs again on demand
 * and after each OK update.
 */
package com.elvalia.billinglib.datasource.purchased.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.elvalia.crashreport.CrashReporter
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinglib.PurchaseResultData
import com.elvalia.billinglib.Resource
import com.elvalia.billinglib.Status
import com.elvalia.billinglib.analytics.PurchaseAnalytics
import com.elvalia.billinglib.client.BillingClientManager
import com.elvalia.billinglib.datasource.error.ClientNotReadyError
import com.elvalia.billinglib.datasource.error.PurchaseLoadingError
import com.elvalia.billinglib.datasource.products.inapp.InAppProductDetailRemoteDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

internal class PurchaseManager(
    private val billingClientProvider: BillingClientManager,
    private val inAppProductDetailRemoteDataSource: InAppProductDetailRemoteDataSource
) : PurchasesUpdatedListener {

    /**
     * Result channel of the current purchase flow. It is recreated on each purchase() call, so
     * only subscribers of the latest call receive outcomes.
     */
    private var purchaseSubject: PublishSubject<Resource<PurchaseResultData>>? = null
    private var purchaseDisposable: Disposable? = null
    /**
     * SKU of the most recent purchase() call. It is used to pick the matching purchase out of the
     * list passed to the update callback.
     */
    private var pendingProduct: SkuDetails? = null

    /**
     * Replays the last query result (loading, success or error) to each new subscriber, so late
     * observers see the current state without starting a new query.
     */
    private val purchasesSubject: BehaviorSubject<Resource<List<Purchase>>> =
        BehaviorSubject.create()

    private val disposables = CompositeDisposable()

    init {
        billingClientProvider.addPurchaseUpdatedListener(this)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // On OK, the owned-purchases cache is queried again before the purchase outcome is
        // handled. The subscription is fire-and-forget because query failures are reported through
        // purchasesSubject, not through the Completable.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            queryInAppPurchases().subscribe()
            handlePurchasesUpdated(billingResult, purchases)
        }
    }

    /**
     * Completion only means a result was pushed into purchasesSubject. It does not mean the query
     * succeeded.
     */
    fun refreshPurchases(): Completable {
        return queryInAppPurchases()
    }

    fun observePurchases(): Observable<Resource<List<Purchase>>> {
        // Each subscription adds an inner subscription to the shared CompositeDisposable, and
        // values are delivered on the main thread.
        return Observable.create { emitter ->

            disposables.add(
                purchasesSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        emitter.onNext(result)
                    })
        }
    }

    fun purchase(
        activity: Activity,
        product: SkuDetails
    ): Observable<Resource<PurchaseResultData>> {

        // A previous flow subscription that is still active is disposed before the new one
        // replaces it.
        if (purchaseDisposable == null || purchaseDisposable!!.isDisposed) {
            //NO OPERATION
        } else {
            purchaseDisposable?.dispose()
        }

        purchaseSubject = PublishSubject.create()
        pendingProduct = product

        // Wraps the product that was already fetched in a success Resource and moves to the main
        // thread, where the billing flow is launched with the Activity.
        purchaseDisposable = Observable.just(Resource.success(product))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { skuResult ->
                when (skuResult.status) {
                    Status.SUCCESS -> {
                        PurchaseAnalytics.logProductFetched()

                        // Only opens the Play purchase UI. The outcome arrives later through
                        // onPurchasesUpdated and is pushed into purchaseSubject.
                        launchBillingFlow(activity, skuResult.data!!)
                    }
                    Status.LOADING -> {
                        purchaseSubject?.onNext(
                            Resource.loading(
                                PurchaseResultData(
                                    null,
                                    PurchaseResult.LOADING
                                )
                            )
                        )
                    }
                    Status.ERROR -> {
                        purchaseSubject?.onNext(
                            Resource.error(
                                PurchaseResultData(
                                    null,
                                    PurchaseResult.ERROR
                                ), skuResult.error!!
                            )
                        )
                    }
                }
            }

        // Returned before any result exists. A PublishSubject does not replay, so callers must
        // subscribe right away to receive the outcome.
        return purchaseSubject!!
    }

    /**
     * Emits loading first, then either success with the owned in-app purchases or an error with an
     * empty list. Every branch completes the Completable, so failures reach observers only through
     * purchasesSubject.
     */
    private fun queryInAppPurchases(): Completable {
        return Completable.create { emitter ->

            purchasesSubject.onNext(Resource.loading(arrayListOf()))

            if (billingClientProvider.billingClient.isReady) {

                // A synchronous call, so it runs on the io thread chosen by subscribeOn below.
                val result = billingClientProvider.billingClient.queryPurchases(BillingClient.SkuType.INAPP)

                // An OK code with a null purchasesList still counts as failure; for example, code
                // 0 with no list produces a PurchaseLoadingError whose message says "response code
                // 0".
                if (result.responseCode == BillingClient.BillingResponseCode.OK && result.purchasesList != null) {

                    val purchaseList = result.purchasesList!!

                    purchasesSubject.onNext(Resource.success(purchaseList))
                    emitter.onComplete()

                } else {
                        val error = PurchaseLoadingError(
                            "Billing client response code ${result.responseCode}."
                        )
                        purchasesSubject.onNext(Resource.error(arrayListOf(), error))
                        emitter.onComplete()
                    }
                } else {
                    val error = ClientNotReadyError()
                    // Only the not-ready case is sent to CrashReporter. Failures by response code
                    // go to subscribers only.
                    CrashReporter.logError(error)

                    purchasesSubject.onNext(Resource.error(arrayListOf(), error))
                    emitter.onComplete()
                }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun launchBillingFlow(activity: Activity, product: SkuDetails) {

        val billingFlowParams = BillingFlowParams
            .newBuilder()
            .setSkuDetails(product)
            .build()

        billingClientProvider.billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    private fun handlePurchasesUpdated(
        responseCode: BillingResult?,
        purchases: MutableList<Purchase>?
    ) {
        // Each handled branch that reaches a result emits one Resource and then completes
        // purchaseSubject, which ends the stream for that purchase() call.
        when (responseCode?.responseCode) {
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                purchaseSubject?.onNext(
                    Resource.error(
                        PurchaseResultData(
                            purchases?.firstOrNull { it.sku == pendingProduct?.sku },
                            PurchaseResult.ALREADY_HAVE
                        ), Throwable("User already have.")
                    )
                )
                purchaseSubject?.onComplete()
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                PurchaseAnalytics.logPurchaseCancelled()

                purchaseSubject?.onNext(
                    Resource.error(
                        PurchaseResultData(
                            null,
                            PurchaseResult.CANCELLED
                        ), Throwable("User cancelled")
                    )
                )
                purchaseSubject?.onComplete()
            }

            BillingClient.BillingResponseCode.OK -> {

                // Only a PURCHASED entry for the pending SKU counts. A pending purchase, or a list
                // without that SKU, returns without emitting and leaves purchaseSubject open.
                val purchase = purchases?.firstOrNull {
                    it.sku == pendingProduct?.sku && it.purchaseState == Purchase.PurchaseState.PURCHASED
                } ?: return

                // Success is reported only after Play answers the consume request, so the purchase
                // and its consumption are signalled together.
                consumePurchase(purchase)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result, _ ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            PurchaseAnalytics.logPurchaseSuccess()

                            purchaseSubject?.onNext(
                                Resource.success(
                                    PurchaseResultData(
                                        purchase,
                                        PurchaseResult.PURCHASED
                                    )
                                )
                            )
                            purchaseSubject?.onComplete()
                        } else {
                            purchaseSubject?.onNext(
                                Resource.error(
                                    PurchaseResultData(
                                        null,
                                        PurchaseResult.ERROR
                                    ), Throwable("Can not consume product")
                                )
                            )
                            purchaseSubject?.onComplete()
                        }
                    }
            }
        }
    }

    private fun consumePurchase(purchase: Purchase): Single<BillingResult> {
        // Turns the asynchronous consume callback into a Single. Every callback result, OK or not,
        // arrives as a success value, so the caller must check the response code.
        return Single.create { emitter ->

            val consumePurchaseParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClientProvider.billingClient.consumeAsync(consumePurchaseParams) { result, _ ->
                emitter.onSuccess(result)
            }
        }
    }
}
