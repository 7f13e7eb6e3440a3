package com.elvalia.billinglib.datasource.purchased.flow

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinglib.PurchaseResultData
import com.elvalia.billinglib.Resource2
import com.elvalia.billinglib.Status
import com.elvalia.billinglib.analytics.PurchaseAnalytics
import com.elvalia.billinglib.client.BillingClientManager
import com.elvalia.billinglib.datasource.error.ClientNotReadyError
import com.elvalia.billinglib.datasource.error.PurchaseLoadingError
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionProductsFetcher
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject

/**
 * Google billing client related functionality manager.
 * Handles purchase flow and purchase check operations.
 *
 * Uses [BillingClientManager] to perform billing functionality:
 * Purchase check and purchase.
 */
internal class PurchaseFlowManager(
    private val billingClientProvider: BillingClientManager,
    private val subscriptionProductDetailRemoteDataSource: SubscriptionProductsFetcher
) : PurchasesUpdatedListener {

    /**
     * [ReplaySubject] which holds the purchase flow result, so an answer that comes before the
     * caller subscribes is not lost.
     */
    private var purchaseSubject: ReplaySubject<Resource2<PurchaseResultData>>? = null

    /**
     * Rx purchase flow disposable.
     */
    private var purchaseDisposable: Disposable? = null

    /**
     * Query purchases result data subject.
     * Subject holds a result of users query purchases operation.
     */
    private val purchasesSubject = BehaviorSubject.create<Resource2<List<Purchase>>>()

    /**
     * Currently purchased product sku.
     */
    private var productSku: String? = null

    /**
     * RxJava 2 disposable container.
     */
    private val disposables = CompositeDisposable()

    /**
     * Registered during construction, so updates can arrive before any flow is launched;
     * purchaseSubject is then null and flow results are dropped by the safe calls.
     */
    init {

        // Register as a purchase updates listener of BillingClient
        billingClientProvider.addPurchaseUpdatedListener(this)
    }

    /**
     * On purchase updated listener of BillingClient.
     *
     * @param billingResult billing result data of purchase.
     * @param list list of users purchases.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {

        // Get billing response code
        when (billingResult.responseCode) {
            // Any other code, USER_CANCELED included, goes to the else branch: the current flow
            // gets a loading CANCELLED event and is not completed.
            BillingClient.BillingResponseCode.OK,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {

                // Post new purchases to the purchases subject
                if (!list.isNullOrEmpty()) {
                    // A null or empty list is skipped so the last known purchases are not replaced
                    // with nothing; the query below reloads the full list.
                    purchasesSubject.onNext(Resource2.Companion.success(list))
                }

                // The disposable is not kept, so this refresh cannot be cancelled. Observers first
                // see a loading event, then success or error.
                queryPurchases().subscribe()

                // Handle the purchase result of the current flow
                handlePurchaseUpdate(billingResult, list)
            }
            else -> {
                purchaseSubject?.onNext(
                    Resource2.Companion.loading(
                        PurchaseResultData(
                            null,
                            PurchaseResult.CANCELLED
                        )
                    )
                )
            }
        }
    }

    /**
     * Refreshes purchase data and posts result to [observePurchases] flow.
     *
     * @return [Completable] of the refresh operation
     */
    fun refreshPurchases(): Completable {
        // Results are published to the same subject observePurchases reads. The Completable
        // completes even when the query fails; failure shows only as an error value there.
        return queryPurchases()
    }

    /**
     * Returns flow of [Resource2] with [List] of [Purchase] items.
     */
    fun observePurchases(): Observable<Resource2<List<Purchase>>> {
        // Each subscriber gets its own inner subscription to the BehaviorSubject, so it first
        // receives the latest value, then later ones on the main thread.
        return Observable.create { emitter ->
            disposables.add(purchasesSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                emitter.onNext(it)
            })
        }
    }

    /**
     * Handles purchase flow.
     *
     * Launches purchase flow for the [product] on the [activity].
     *
     * @param activity [Activity] instance to launch Purchase flow.
     * @param product [SkuDetails] instance which is for purchase.
     *
     * @return [ReplaySubject] of [Resource2] which holds [PurchaseResult].
     */
    fun launchPurchaseFlow(
        activity: Activity,
        product: SkuDetails
    ): Observable<Resource2<PurchaseResultData>> {

        // If previous subject is not completed, dispose
        purchaseDisposable?.let { disposable ->
            if (!disposable.isDisposed) {
                // Stops a still pending start of the previous flow. The previous subject is not
                // completed; once replaced, it gets no further events.
                disposable.dispose()
            }
        }

        // Create new subject
        purchaseSubject = ReplaySubject.create()

        // Post loading event to subject
        purchaseSubject?.onNext(
            Resource2.Companion.loading(
                PurchaseResultData(
                    null,
                    PurchaseResult.LOADING
                )
            )
        )

        // Used by handlePurchaseUpdate to pick this product's purchase; purchases with other skus
        // are ignored there.
        productSku = product.sku

        // Start purchase flow for the product on the main thread.
        purchaseDisposable = Observable.just(Resource2.Companion.success(product))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.status) {
                    Status.SUCCESS -> {
                        PurchaseAnalytics.logProductFetched()

                        // Start purchase flow
                        startBillingFlow(activity, it.data!!)
                    }
                    Status.ERROR -> {
                        purchaseSubject?.onNext(
                            Resource2.Companion.error(
                                PurchaseResultData(
                                    null,
                                    PurchaseResult.ERROR
                                ), it.error!!
                            )
                        )
                    }
                    Status.LOADING -> {
                        purchaseSubject?.onNext(
                            Resource2.Companion.loading(
                                PurchaseResultData(
                                    null,
                                    PurchaseResult.LOADING
                                )
                            )
                        )
                    }
                }
            }

        // This subject gets onComplete only from handlePurchaseUpdate, after a cancel, a matching
        // purchase or an already owned item.
        return purchaseSubject as ReplaySubject<Resource2<PurchaseResultData>>
    }

    /**
     * Operates BillingClient query purchases operation.
     *
     * If successfully finished, fetches users query purchases result and
     * sets it to [purchasesSubject]. [purchasesSubject] value can be observed anywhere.
     *
     * @return [Completable] which signals that operation has been finished.
     */
    private fun queryPurchases(): Completable {
        // Each call emits loading with an empty list, then exactly one success or error. The
        // synchronous queryPurchases call runs on the io scheduler set below, off the main thread.
        return Completable.create { emitter ->
            // Set subject as loading
            purchasesSubject.onNext(Resource2.Companion.loading(mutableListOf()))

            // Check Billing client is ready
            if (billingClientProvider.billingClient.isReady) {

                // Get purchases result from Billing client
                val response = billingClientProvider.billingClient
                    .queryPurchases(BillingClient.SkuType.SUBS)

                // Check result
                if (response.responseCode == BillingClient.BillingResponseCode.OK &&
                    response.purchasesList != null
                ) {
                    // Get purchases result value.
                    val purchases = response.purchasesList!!

                    // Set query purchases subject as result value.
                    purchasesSubject.onNext(Resource2.Companion.success(purchases))
                    emitter.onComplete()
                } else {
                    // The code is kept in the message, e.g. a response code of 3 gives "Billing
                    // client response code 3.".
                    val error = PurchaseLoadingError(
                        "Billing client response code ${response.responseCode}."
                    )
                    purchasesSubject.onNext(
                        Resource2.Companion.error(
                            mutableListOf(),
                            error
                        )
                    )
                    emitter.onComplete()
                }
            } else {
                // Set error
                purchasesSubject.onNext(
                    Resource2.Companion.error(
                        mutableListOf(),
                        ClientNotReadyError()
                    )
                )
                // No connection attempt is made here; observers get ClientNotReadyError with an
                // empty list.
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Starts billing client process and shows google purchase ui to user.
     *
     * @param activity [Activity] which is used for UI operations.
     * @param productDetails [SkuDetails] which holds billing information.
     */
    private fun startBillingFlow(activity: Activity, productDetails: SkuDetails) {
        val purchaseParamBuilder = BillingFlowParams.newBuilder()
            .setSkuDetails(productDetails)
            .build()

        // The return value is not checked; the outcome arrives later through onPurchasesUpdated.
        billingClientProvider.billingClient
            .launchBillingFlow(activity, purchaseParamBuilder)
    }

    /**
     * Handles users purchase result.
     *
     * @param billingResult result of google purchase
     * @param purchases purchased object and users purchase state. It can be already purchased or purchased.
     */
    private fun handlePurchaseUpdate(billingResult: BillingResult?, purchases: List<Purchase>?) {
        when (billingResult?.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                PurchaseAnalytics.logPurchaseCancelled()
                purchaseSubject?.onNext(
                    Resource2.Companion.error(
                        PurchaseResultData(
                            null,
                            PurchaseResult.CANCELLED
                        ), Throwable("User cancelled")
                    )
                )
                // After onComplete, any later onNext on this subject is ignored until a new flow
                // replaces it.
                purchaseSubject?.onComplete()
            }
            BillingClient.BillingResponseCode.OK -> {

                // If the list is null or no purchase matches productSku, this returns with no
                // event and no completion, so the flow stays open.
                val purchase = purchases?.firstOrNull {
                    it.sku == productSku
                } ?: return

                PurchaseAnalytics.logPurchaseSuccess()

                // Set purchase subject if purchase is successfull
                purchaseSubject?.onNext(
                    Resource2.Companion.success(
                        PurchaseResultData(
                            purchase,
                            PurchaseResult.PURCHASED
                        )
                    )
                )

                // Complete buy process
                purchaseSubject?.onComplete() ?: return
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Emitted as an error even though the user owns the item. The data holds the
                // matching purchase, or null when none matches.
                purchaseSubject?.onNext(
                    Resource2.Companion.error(
                        PurchaseResultData(
                            purchases?.firstOrNull {
                                it.sku == productSku
                            },
                            PurchaseResult.ALREADY_HAVE
                        ), Throwable("User already have.")
                    )
                )

                purchaseSubject?.onComplete()
            }
        }
    }
}
