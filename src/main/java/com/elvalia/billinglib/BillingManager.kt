package com.elvalia.billinglib

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.analytics.PurchaseAnalytics
import com.elvalia.billinglib.client.BillingClientManager
import com.elvalia.billinglib.datasource.acknowledge.AcknowledgeRemoteDataSource
import com.elvalia.billinglib.datasource.products.inapp.InAppProductDetailRemoteDataSource
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionProduct
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionProductsFetcher
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionType
import com.elvalia.billinglib.datasource.purchased.PurchasedDatabase
import com.elvalia.billinglib.datasource.purchased.dao.PurchasedRepository
import com.elvalia.billinglib.datasource.purchased.mapper.PurchasedItemMapper
import com.elvalia.billinglib.datasource.purchased.billing.PurchaseManager
import com.elvalia.billinglib.datasource.purchased.storage.SubscriptionPurchasedRepository as SubscriptionPurchasedLocalDataSource
import com.elvalia.billinglib.datasource.purchased.mapper2.PurchasedItemMapper as SubscriptionPurchasedItemMapper
import com.elvalia.billinglib.datasource.purchased.flow.PurchaseFlowManager
import com.elvalia.billinglib.datasource.trial.FreeTrialStorage
import com.elvalia.billinglib.schedulers.applyIoToMainSchedulers
import com.elvalia.billinglib.purchase.PurchaseAcknowledger
import com.elvalia.billinglib.purchase.PurchasedStateProvider
import com.elvalia.billinglib.repository.acknowledge.AcknowledgeRepository
import com.elvalia.billinglib.productdetail.inapp.InAppProductDetailLoader
import com.elvalia.billinglib.productdetail.subscription.SubscriptionProductDetailLoader
import com.elvalia.billinglib.purchased.inapp.InAppPurchasedRepository
import com.elvalia.billinglib.repository.purchased.subscription.SubscriptionPurchasedRepository
import com.elvalia.common.AdPolicy
import com.elvalia.crashreport.CrashReporter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The manager for all billing operations including product management, 
 * starting purchase flows, and monitoring active purchases.
 * This object is best to be used in an application class to be accessed from anywhere in the app.
 * @param context to start open purchase flows
 */
class BillingManager private constructor(
    val context: Context
) {
    /**
     * Holds the single shared instance; a BillingManager is only built through getInstance because
     * the constructor is private.
     */
    companion object {

        /**
         * Volatile makes an instance written inside the lock visible to threads that read it on
         * the unlocked fast path.
         */
        @Volatile
        private var instance: BillingManager? = null

        /**
         * The static instance getter to reach the instance of the billing manager
         * @param context to be used in all purchase operations
         */
        fun getInstance(context: Context): BillingManager {
            // Once an instance exists, later calls return it and ignore the context they pass.
            return instance ?: synchronized(this) {
                instance?.let { return it }
                val newInstance = BillingManager(context)
                instance = newInstance
                newInstance
            }
        }
    }

    /**
     * The manager keeps a mutable list so that updateSubscriptions can replace its contents;
     * getSubscriptions returns this same list, so callers see later replacements.
     */
    private val subscriptions = arrayListOf(
        SubscriptionProduct.createWeekly(),
        SubscriptionProduct.createMonthly(),
        SubscriptionProduct.createSixMonthly(),
        SubscriptionProduct.createYearly()
    )

    /**
     * Every background stream the manager starts is added here, including one per restorePurchases
     * call.
     */
    private val disposables = CompositeDisposable()

    //Database
    private val purchasedDatabase = PurchasedDatabase.getDatabase(context)

    //in app
    private val inAppBillingClientProvider = BillingClientManager.getInstance(context)

    /**
     * This data source is shared by the in-app purchase path and the acknowledge repository below.
     */
    private val purchasedDataSource = PurchasedRepository(purchasedDatabase.purchasedDao())

    private val inAppProductsRepository =
        InAppProductDetailRemoteDataSource(inAppBillingClientProvider)
    private val inAppPurchasedRepository = PurchaseManager(
        inAppBillingClientProvider,
        inAppProductsRepository
    )

    private val inAppPurchaseUseCase =
        InAppPurchasedRepository(
            inAppPurchasedRepository,
            purchasedDataSource,
            PurchasedItemMapper()
        )

    private val inAppProductsUseCase = InAppProductDetailLoader(inAppProductsRepository)

    //subscriptions
    private val subscriptionBillingClientProvider =
        BillingClientManager.getInstance(context)

    /**
     * This data source is shared by the subscription purchase path and the acknowledge repository
     * below.
     */
    private val subscriptionPurchasedDataSource =
        SubscriptionPurchasedLocalDataSource(purchasedDatabase.subscriptionDao())

    /**
     * This fetcher is shared by the subscription purchase flow and the subscription detail loader.
     */
    private val subscriptionsRepository = SubscriptionProductsFetcher(
        subscriptionBillingClientProvider
    )
    private val subscriptionPurchasedRepository = PurchaseFlowManager(
        subscriptionBillingClientProvider,
        subscriptionsRepository
    )

    private val subscriptionPurchaseUseCase =
        SubscriptionPurchasedRepository(
            subscriptionPurchasedRepository,
            subscriptionPurchasedDataSource,
            SubscriptionPurchasedItemMapper()
        )

    private val subscriptionProductsUseCase = SubscriptionProductDetailLoader(
        subscriptionsRepository
    )

    //common
    private val purchasedUseCase = PurchasedStateProvider(
        subscriptions,
        inAppPurchaseUseCase,
        subscriptionPurchaseUseCase
    )

    //SYNC

    private val billingClientProvider = BillingClientManager.getInstance(context)
    private val billingDataSource = AcknowledgeRemoteDataSource(billingClientProvider)
    private val purchaseUseCase = AcknowledgeRepository(
        billingDataSource,
        purchasedDataSource,
        subscriptionPurchasedDataSource
    )
    private val syncUseCase = PurchaseAcknowledger(purchaseUseCase)

    //FreeTrialStorage to track counts
    private val purchaseStorage = FreeTrialStorage(
        context
    )

    /**
     * This block is placed after every property initializer, so initialize() sees all fields
     * already set; moving it above them would expose uninitialized fields.
     */
    init {
        initialize()
    }

    /**
     * Updates the active set of subscriptions being provided by this billing manager
     * The list is replaced and the yearly subscription details are fetched again.
     * @param appSubscriptions list of subscriptions being used in this iteration of the app
     */
    fun updateSubscriptions(appSubscriptions: List<SubscriptionProduct>) {
        // The list must be replaced before refreshYearlySubscription, which reads it through
        // getSubscriptions.
        subscriptions.clear()
        subscriptions.addAll(appSubscriptions)
        purchasedUseCase.setAppSubscriptions(appSubscriptions)
        refreshYearlySubscription()
    }

    /**
     * getter for current subscription products available in the app
     * @return list of subscription products
     */
    fun getSubscriptions(): List<SubscriptionProduct> {
        return subscriptions
    }

    /**
     * Checks if a particular product is purchased, either as an in-app or via subscription
     * @param productId to be checked if active
     * @return true if product is active, false if not
     */
    fun isItemPurchased(productId: String): Observable<Boolean> {
        return purchasedUseCase
            .isPurchased(productId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * A boolean observable that keeps track of subscription client connection. If this changes to true,
     * all active subscriptions should be checked again and re-established
     * @return true if connected, false if not
     */
    fun observeSubscriptionConnection() : Observable<Boolean> {
        return subscriptionBillingClientProvider.observeConnection()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Called when the billing manager is created.
     * This will start connection with google play billing client
     * and reload the last purchases for IAPs and Subscription products.
     * Connected state will be handled globally via [disposables].
     */
    fun initialize() {
        // The reload starts only after the connection completes; if connect fails, the reload is
        // skipped.
        disposables.add(
            subscriptionBillingClientProvider.connect()
                .andThen(subscriptionPurchaseUseCase.connect())
                .applyIoToMainSchedulers()
                .subscribe()
        )

        disposables.add(
            inAppBillingClientProvider.connect()
                .andThen(inAppPurchaseUseCase.connect())
                .applyIoToMainSchedulers()
                .subscribe()
        )

        // The ad policy follows this purchase state for the life of the manager and is updated on
        // the main thread.
        disposables.add(
            isItemPurchased("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isPurchased ->
                    updateAdState(isPurchased)
                }
        )

        restorePurchases()
    }

    /**
     * Connects both billing clients again and reloads the purchased items.
     * @return the [Completable] of the reload
     */
    fun reloadAll(): Completable {
        // The steps run in sequence: subscriptions connect and reload first, then in-app. An error
        // in any step stops the steps after it.
        return subscriptionBillingClientProvider.connect()
            .andThen(subscriptionPurchaseUseCase.connect())
            .andThen(inAppBillingClientProvider.connect())
            .andThen(inAppPurchaseUseCase.connect())
    }

    /**
     * A generic purchase function that should be used when a purchase is to be made.
     * The purchase result will be returned as an [Observable].
     *
     * @param activity to start the purchase flow on top of
     * @param product to be purchased
     * @param productType in-app or subscription
     */
    fun purchase(
        activity: Activity,
        product: SkuDetails,
        productType: ProductType
    ): Observable<Resource2<PurchaseResultData>> {
        // --- Analytics: purchase started ---
        PurchaseAnalytics.logPurchaseStarted(product.sku)

        return when (productType) {
            ProductType.IN_APP -> {
                // defer postpones building the purchase flow until the connection has completed,
                // and doOnComplete logs the connection only when it succeeds.
                inAppBillingClientProvider
                    .connect()
                    .doOnComplete { onInAppPurchaseStarted() }
                    .andThen(
                        Observable.defer {
                            purchaseInApp(activity, product)
                        }
                    )
            }

            ProductType.SUBSCRIPTION -> {
                subscriptionBillingClientProvider
                    .connect()
                    .doOnComplete { onSubscriptionPurchaseStarted() }
                    .andThen(
                        Observable.defer {
                            purchaseSubscription(activity, product)
                        }
                    )
            }
        }
    }

    private fun onInAppPurchaseStarted() {
        // --- Analytics: client connected ---
        PurchaseAnalytics.logPurchaseConnected()
    }

    private fun purchaseInApp(
        activity: Activity,
        product: SkuDetails
    ) = inAppPurchaseUseCase
        .purchase(activity, product)
        .doOnNext { resource -> handleInAppPurchaseResult(resource) }

    /**
     * Restores purchases after a successful in-app purchase, and reports errors.
     */
    private fun handleInAppPurchaseResult(
        resource: Resource2<PurchaseResultData>
    ) {
        val purchaseResultData = resource.data
        if (purchaseResultData?.purchaseResult == PurchaseResult.PURCHASED) {
            restorePurchases()
        }
        if (resource.isError) {
            // This non-null assertion holds because an ERROR resource is created only through
            // Resource2.error, which requires a Throwable.
            CrashReporter.logError(resource.error!!)
        }
    }

    private fun onSubscriptionPurchaseStarted() {
        // --- Analytics: client connected ---
        PurchaseAnalytics.logPurchaseConnected()
    }

    private fun purchaseSubscription(
        activity: Activity,
        product: SkuDetails
    ) = subscriptionPurchaseUseCase
        .purchase(activity, product)
        .doOnNext { resource -> handleSubscriptionPurchaseResult(resource) }

    private fun handleSubscriptionPurchaseResult(
        resource: Resource2<PurchaseResultData>
    ) {
        val purchaseResultData = resource.data
        if (purchaseResultData?.purchaseResult == PurchaseResult.PURCHASED) {
            // Ads are switched off as soon as a subscription succeeds, before the restore sync
            // completes.
            AdPolicy.updateAdState(context, true)
            restorePurchases()
        }
        if (resource.isError) {
            CrashReporter.logError(resource.error!!)
        }
    }

    /**
     * Obtains product details for any subscription products in the Google Play Store.
     * @param productIds to be fetched
     * @return [Resource2] object including subscription product details
     */
    fun getSubscriptionProducts(
        productIds: List<String>
    ): Observable<Resource2<List<SkuDetails>>> {
        return subscriptionProductsUseCase.fetchProductDetails(productIds)
    }

    /**
     * Obtains product details for any IAP products in the Google Play Store.
     * @param productIds to be fetched
     * @return [Resource2] object which will include in-app purchase product detail
     */
    fun getInAppProducts(
        productIds: List<String>
    ): Observable<Resource2<List<SkuDetails>>> {
        return inAppProductsUseCase.fetchProductDetails(productIds)
    }

    /**
     * Connects the billing client and synchronizes the purchases again
     * for verifications of valid purchases and their states.
     */
    fun restorePurchases() {
        // syncPurchases runs on the main thread and only after the client connects; if the
        // connection fails, no sync runs.
        disposables.add(
            billingClientProvider.connect()
                .applyIoToMainSchedulers()
                .subscribe { syncPurchases() }
        )
    }

    private fun syncPurchases() {
        syncUseCase.acknowledge()
    }

    /** The paywall's name for [getSubscriptions]. */
    fun getSubscriptionProducts(): List<SubscriptionProduct> = getSubscriptions()

    /** The paywall's name for [isItemPurchased]. */
    fun isSubscribed(productId: String): Observable<Boolean> = isItemPurchased(productId)

    /** The paywall's name for [observeSubscriptionConnection]. */
    fun isBillingAvailable(): Observable<Boolean> = observeSubscriptionConnection()

    /** The paywall's name for [purchase]. */
    fun launchBillingFlow(activity: Activity, product: SkuDetails, productType: ProductType) =
        purchase(activity, product, productType)

    fun getPurchaseCount(): Int {
        // Returns the stored free-trial day count.
        return purchaseStorage.getFreeTrialDays()
    }

    /**
     * With no YEARLY plan, the stored free-trial data is cleared. Otherwise the plan's name is
     * used as the product id, and the first matching detail is saved.
     */
    private fun refreshYearlySubscription() {
        val subscription = getSubscriptions()
            .firstOrNull { item -> item.type == SubscriptionType.YEARLY }
        if (subscription == null) {
            purchaseStorage.clearFreeTrialDays()
        }
        subscription?.let { sub ->
            disposables.add(
                getSubscriptionProducts(arrayListOf(sub.name))
                    .filter { isResultSuccess(it) }
                    .map { extractData(it) }
                    .map { detailList -> getFirstProduct(detailList) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { details -> storePurchase(details) }
            )
        }
    }

    /**
     * Loading and error emissions are dropped here, so only success results reach the mapping
     * steps.
     */
    private fun isResultSuccess(resource: Resource2<List<SkuDetails>>): Boolean {
        return resource.isSuccess
    }

    private fun extractData(
        resource: Resource2<List<SkuDetails>>
    ): List<SkuDetails> {
        // Relies on success results carrying a list; a null data value would throw here.
        return resource.data!!
    }

    private fun getFirstProduct(detailList: List<SkuDetails>): SkuDetails {
        // first() throws NoSuchElementException on an empty list. Only the first detail is kept.
        return detailList.first()
    }

    private fun storePurchase(details: SkuDetails?) {
        details?.let {
            purchaseStorage.saveFreeTrialPeriod(it)
        }
    }

    private fun updateAdState(isPurchased: Boolean) {
        AdPolicy.updateAdState(context, isPurchased)
    }
}
