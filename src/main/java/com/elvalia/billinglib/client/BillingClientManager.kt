/*
 * Wraps a Play Billing client and turns its callback API into Rx streams. Construction builds the
 * client with pending purchases enabled, registers this object as both its connection listener and
 * its purchase listener, and starts connecting at once. Each setup or disconnect callback pushes a
 * ClientConnectionState into a BehaviorSubject, which connect() and observeConnection() read to
 * wait for a result. Purchase updates go, in order, to every listener added through
 * addPurchaseUpdatedListener.
 */
package com.elvalia.billinglib.client

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.elvalia.crashreport.CrashReporter
import com.elvalia.billinglib.client.error.BillingSetupError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

internal class BillingClientManager private constructor(context: Context) :
    BillingClientStateListener,
    PurchasesUpdatedListener {

    companion object {
        /**
         * Each call runs the constructor, so each call gets its own BillingClient and starts its
         * own connection.
         */
        fun getInstance(context: Context) = BillingClientManager(context)
    }

    /**
     * Passing this as the listener sends every purchase update to onPurchasesUpdated below.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .enablePendingPurchases()
        .setListener(this)
        .build()

    private val purchaseListeners = arrayListOf<PurchasesUpdatedListener>()

    /**
     * A BehaviorSubject replays the latest state, so a later connect() still sees CONNECTED if
     * setup already finished; it is seeded with CONNECTING before init starts connecting.
     */
    private val connectionStateSubject = BehaviorSubject.create<ClientConnectionState>().apply {
        onNext(ClientConnectionState.CONNECTING)
    }

    init {
        // Runs after the fields above are set, so a setup callback always finds the subject in
        // place.
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any code not listed, such as BILLING_UNAVAILABLE, becomes ERROR.
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                connectionStateSubject.onNext(ClientConnectionState.CONNECTED)
            }
            BillingResponseCode.SERVICE_UNAVAILABLE -> {
                connectionStateSubject.onNext(ClientConnectionState.SERVICE_UNAVAILABLE)
            }
            BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectionStateSubject.onNext(ClientConnectionState.DISCONNECTED)
            }
            else -> {
                connectionStateSubject.onNext(ClientConnectionState.ERROR)
            }
        }

        // Every non-OK result is reported, SERVICE_UNAVAILABLE and SERVICE_DISCONNECTED included.
        if (billingResult.responseCode != BillingResponseCode.OK) {
            CrashReporter.logError(BillingSetupError("Billing Setup Error: ${billingResult.responseCode}"))
        }
    }

    override fun onBillingServiceDisconnected() {
        connectionStateSubject.onNext(ClientConnectionState.DISCONNECTED)
    }

    /**
     * The list may be null and is handed to each listener as it is.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        purchaseListeners.forEach {
            it.onPurchasesUpdated(billingResult, list)
        }
    }

    // Completes once the client reaches the connected state.
    fun connect() = Completable.create { emitter ->
        connectionStateSubject
            .filter { it == ClientConnectionState.CONNECTED }
            .subscribeOn(Schedulers.io())
            .subscribe {
                emitter.onComplete()
            }
    }

    // Restarts the connection and emits false only when the billing service is unavailable.
    fun observeConnection() = Observable.create<Boolean> { emitter ->
        connectionStateSubject.onNext(ClientConnectionState.CONNECTING)
        // Pushing CONNECTING first hides the state the subject would replay, so the filter below
        // waits for the result of this new connection attempt.
        billingClient.startConnection(this)

        connectionStateSubject
            .filter { it != ClientConnectionState.CONNECTING }
            .subscribeOn(Schedulers.io())
            .subscribe {
                // ERROR and DISCONNECTED also count as connected here; for example, ERROR emits
                // true.
                emitter.onNext(ClientConnectionState.SERVICE_UNAVAILABLE != it)
                emitter.onComplete()
            }
    }

    /**
     * The same listener added twice is notified twice for each update.
     */
    fun addPurchaseUpdatedListener(purchaseUpdatedListener: PurchasesUpdatedListener) {
        purchaseListeners.add(purchaseUpdatedListener)
    }
}
