/*
 * Runs the repository's acknowledge-all stream and sends any failure to CrashReporter. Each call
 * to acknowledge starts a new subscription and keeps it in the single disposable field. The stream
 * does its work on the io scheduler and delivers results on the main thread. It stops after the
 * first success item, and it fails if no item arrives within ten seconds.
 */
package com.elvalia.billinglib.purchase

import com.elvalia.billinglib.Resource2
import com.elvalia.billinglib.Status
import com.elvalia.billinglib.repository.acknowledge.AcknowledgeRepository
import com.elvalia.crashreport.CrashReporter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class PurchaseAcknowledger(
    private val acknowledgeRepository: AcknowledgeRepository
) {
    private var disposable: Disposable? = null

    fun acknowledge() {

        // A second call cancels the earlier subscription first, so only the newest run reaches
        // handleResult.
        if (disposable != null &&
            disposable?.isDisposed == false
        ) {
            disposable?.dispose()
        }

        disposable = acknowledgeRepository
            .acknowledgeAll()
            .compose(::withTimeout)
            .takeUntil(Predicate(::isSuccess))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resource -> handleResult(resource) },
                { throwable -> logError(throwable) }
            )
    }

    /**
     * If no item arrives within ten seconds, the timeout raises an error, and that error goes to
     * logError.
     */
    private fun <T> withTimeout(source: Observable<T>): ObservableSource<T> =
        source.timeout(10, TimeUnit.SECONDS)

    private fun isSuccess(resource: Resource2<Unit>) = resource.isSuccess

    private fun handleResult(resource: Resource2<Unit>) {
        if (resource.status == Status.ERROR) {
            CrashReporter.logError(resource.error!!)
        }
    }

    private fun logError(e: Throwable) {
        CrashReporter.logError(e)
    }
}
