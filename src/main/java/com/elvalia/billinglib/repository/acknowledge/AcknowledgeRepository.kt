/*
 * Acknowledges stored purchases that are not yet acknowledged, doing the in-app ones first and
 * then the subscriptions. It reports progress as Resource2 items. On each subscribe,
 * acknowledgeAll emits loading, reads both local stores, drops purchases that are already
 * acknowledged and sends each remaining one to the remote data source. It then emits success or
 * error, and completes in either case.
 */
package com.elvalia.billinglib.repository.acknowledge

import com.elvalia.billinglib.Resource2
import com.elvalia.billinglib.datasource.acknowledge.AcknowledgeRemoteDataSource
import com.elvalia.billinglib.datasource.purchased.dao.InAppPurchasedEntity
import com.elvalia.billinglib.datasource.purchased.dao.PurchasedRepository as InAppPurchasedLocalDataSource
import com.elvalia.billinglib.datasource.purchased.storage.PurchasedItem
import com.elvalia.billinglib.datasource.purchased.storage.SubscriptionPurchasedRepository as SubscriptionPurchasedLocalDataSource
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

internal class AcknowledgeRepository(
    private val acknowledgeRemoteDataSource: AcknowledgeRemoteDataSource,
    private val inAppPurchasedLocalDataSource: InAppPurchasedLocalDataSource,
    private val subscriptionPurchasedLocalDataSource: SubscriptionPurchasedLocalDataSource
) {
    /**
     * Nothing runs until something subscribes, and each subscriber starts its own full run.
     */
    fun acknowledgeAll(): Observable<Resource2<Unit>> {
        return Observable.create(
            ObservableOnSubscribe { emitter ->
                emitAcknowledgements(emitter)
            }
        )
    }

    private fun emitAcknowledgements(emitter: ObservableEmitter<Resource2<Unit>>) {
        emitter.onNext(Resource2.loading(Unit))

        val inAppAcknowledge =
            inAppPurchasedLocalDataSource
                .getPurchases()
                .toObservable()
                .flatMapCompletable(this::acknowledgeInAppPurchases)
                .subscribeOn(Schedulers.io())

        val subscriptionAcknowledge =
            subscriptionPurchasedLocalDataSource
                .getPurchasedItems()
                .toObservable()
                .flatMapCompletable(::acknowledgeSubscriptionPurchases)
                .subscribeOn(Schedulers.io())

        // Wrapping the second phase in defer starts it only after the in-app phase completes. An
        // in-app error skips the subscriptions and goes straight to failEmitter.
        inAppAcknowledge
            .andThen(Completable.defer(Callable<CompletableSource> { subscriptionAcknowledge }))
            .subscribeOn(Schedulers.io())
            .subscribe(
                { completeEmitter(emitter) },
                { error -> failEmitter(emitter, error) }
            )
    }

    private fun acknowledgeInAppPurchases(purchases: List<InAppPurchasedEntity>): CompletableSource {
        // For example, three purchases with one already acknowledged leave two. flatMapCompletable
        // starts both remote calls, and the result completes after both finish; if either call
        // fails, the whole result fails.
        val nonAcknowledgedPurchases = purchases.filterNot { it.isAcknowledged }

        // A list that is empty or fully acknowledged completes at once and never calls the remote
        // source.
        return if (nonAcknowledgedPurchases.isEmpty()) {
            Completable.complete()
        } else {
            Observable
                .fromIterable(nonAcknowledgedPurchases)
                .flatMapCompletable(this::acknowledgeInAppPurchase)
        }
    }

    private fun acknowledgeInAppPurchase(purchase: InAppPurchasedEntity): CompletableSource {
        return acknowledgeRemoteDataSource.acknowledgeInAppPurchase(purchase)
    }

    private fun acknowledgeSubscriptionPurchases(purchases: List<PurchasedItem>): CompletableSource {
        val nonAcknowledgedPurchases = purchases.filterNot { it.isAcknowledged }

        return if (nonAcknowledgedPurchases.isEmpty()) {
            Completable.complete()
        } else {
            Observable
                .fromIterable(nonAcknowledgedPurchases)
                .flatMapCompletable(::acknowledgeSubscriptionPurchase)
        }
    }

    private fun acknowledgeSubscriptionPurchase(item: PurchasedItem): CompletableSource {
        return acknowledgeRemoteDataSource.acknowledgeSubscriptionPurchase(item)
    }

    private fun completeEmitter(emitter: ObservableEmitter<Resource2<Unit>>) {
        // Skips emitting when the subscriber is already gone, such as after PurchaseAcknowledger
        // disposes it.
        if (emitter.isDisposed) {
            return
        }

        emitter.onNext(Resource2.success(Unit))
        emitter.onComplete()
    }

    private fun failEmitter(emitter: ObservableEmitter<Resource2<Unit>>, error: Throwable) {
        if (emitter.isDisposed) {
            return
        }

        // The failure is delivered as an item followed by onComplete rather than onError, so
        // subscribers learn of it from the Resource2 status.
        emitter.onNext(Resource2.error(Unit, error))
        emitter.onComplete()
    }

}
