/*
 * Shares one running load per request key. fetch asks the repository for a stream, moves its work
 * to the io scheduler, shares it, and stores it under the request's cacheKey, so another fetch
 * with that key before the load finishes gets the same stream instead of starting a new one. The
 * entry is removed once a success or error resource passes through, so the next fetch starts a
 * fresh load. Builder takes the application context and falls back to a default FileBox and a
 * plain Gson unless they are set before build.
 */
package com.elvalia.japperlib.api

import android.content.Context
import com.google.gson.Gson
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxProvider
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.repository.JapperRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

@Suppress("UNCHECKED_CAST")
class Japper private constructor(private val repository: JapperRepository) {

    class Builder(context: Context) {

        private val context: Context
        private val appContext: Context = context.applicationContext
        /**
         * Default store built from the application context with the default config; setFileBox
         * replaces it only if called before build.
         */
        private var fileBox: FileBox = FileBoxProvider.provideFileBox(appContext, FileBoxConfig.createDefault())
        private var gson: Gson = Gson()

        fun setFileBox(fileBox: FileBox): Builder {
            this.fileBox = fileBox
            return this
        }

        fun setGson(gson: Gson): Builder {
            this.gson = gson
            return this
        }

        fun build(): Japper {
            val repository = JapperRepository(
                context = appContext,
                fileBox = fileBox,
                gson = gson
            )

            return Japper(repository = repository)
        }

        init {
            this.context = context
        }
    }

    // cache for running request ...
    private val cache: ConcurrentHashMap<String, Observable<Resource<*>>> =
        ConcurrentHashMap<String, Observable<Resource<*>>>()

    /**
     * Synchronized so the key check and the put at the end happen as one step per instance; two
     * threads fetching the same key both get the one stored stream.
     */
    @Synchronized
    fun <JsonModel, DataModel> fetch(
        japperRequest: JapperRequest<JsonModel, DataModel>
    ): Observable<Resource<DataModel>> {

        // if request is already cached, return cached one ...
        if (cache.containsKey(japperRequest.cacheKey)) {
            return cache[japperRequest.cacheKey] as Observable<Resource<DataModel>>
        }

        // share() lets every subscriber use one upstream subscription while any remain, so asset
        // and remote loading run once per cached key.
        val observable = repository
            .fetch(japperRequest)
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // if loaded just clean request
                if ((it.isSuccess() || it.isError()) && cache.containsKey(japperRequest.cacheKey)) {
                    cache.remove(japperRequest.cacheKey)
                }
            }
            .share()

        // The cast widens the type for storage; the cast back above depends on each key being used
        // with only one DataModel type.
        cache[japperRequest.cacheKey] = observable as Observable<Resource<*>>
        return observable
    }

}
