package com.elvalia.android_core.provider

import com.elvalia.android_core.data.Resource
import com.elvalia.android_core.data.Resource2
import io.reactivex.Observable

/** Makes a stream of [Resource] out of a piece of blocking work. */
class ResourceProvider {

    /**
     * Runs [block] on subscription (on the subscriber's scheduler): emits loading(null), then
     * success(result), or error(null, thrown) if it throws.
     */
    fun <T> provide(block: () -> T): Observable<Resource<T>> = Observable.create { emitter ->
        emitter.onNext(Resource2.loading(null))
        val result: Resource<T> = try {
            Resource2.success(block())
        } catch (e: Exception) {
            Resource2.error(null, e)
        }
        if (!emitter.isDisposed) {
            emitter.onNext(result)
            emitter.onComplete()
        }
    }
}
