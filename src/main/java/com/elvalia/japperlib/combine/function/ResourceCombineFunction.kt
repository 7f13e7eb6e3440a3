/*
 * Merges the latest asset and remote resources into one resource of the caller's data model.
 * Status is merged first, with loading ranked above error and error above success; the Combiner
 * then builds the data from both sides using that merged status, and the error is the asset's if
 * it has one, else the remote's. The companion's combineLatest plugs an instance into
 * Observable.combineLatest as its BiFunction, so this runs on every emission from either side.
 */
package com.elvalia.japperlib.combine.function

import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.Status
import com.elvalia.japperlib.merge.Combiner
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class ResourceCombineFunction<JsonModel, DataModel>(
    private val combineMapper: Combiner<JsonModel, DataModel>
) : BiFunction<Resource<JsonModel>, Resource<JsonModel>, Resource<DataModel>> {

    override fun apply(assetDataResource: Resource<JsonModel>, remoteDataResource: Resource<JsonModel>): Resource<DataModel> {
        return combine(assetDataResource, remoteDataResource)
    }

    fun combine(
        assetDataResource: Resource<JsonModel>,
        remoteDataResource: Resource<JsonModel>
    ): Resource<DataModel> {

        // Example: asset SUCCESS with remote LOADING gives LOADING; SUCCESS with ERROR gives
        // ERROR; only two SUCCESS values give SUCCESS.
        val mergedStatus = mergeStatus(assetDataResource.status, remoteDataResource.status)
        // The combiner also runs while loading, and gets the merged status so it can treat partial
        // data differently per state.
        val mergeData =
            combineMapper.combine(assetDataResource.data, remoteDataResource.data, mergedStatus)
        val mergedError = mergeError(
            throwable = assetDataResource.error,
            secondThrowable = remoteDataResource.error
        )

        return when (mergedStatus) {
            Status.LOADING -> Resource.loading(mergeData)
            Status.SUCCESS -> Resource.success(mergeData)
            // ERROR comes only from a side reporting error, and the non-null assertion expects one
            // side to carry a throwable; if neither does, this throws NullPointerException.
            Status.ERROR -> Resource.error(mergeData, mergedError!!)
        }
    }

    private fun mergeError(
        throwable: Throwable?,
        secondThrowable: Throwable?
    ): Throwable? {
        // When both sides failed, the asset error is kept and the remote error is dropped.
        return throwable ?: secondThrowable
    }

    private fun mergeStatus(
        status: Status, secondStatus: Status
    ): Status {

        return when {
            status.isLoading() || secondStatus.isLoading() -> Status.LOADING
            status.isError() || secondStatus.isError() -> Status.ERROR
            else -> Status.SUCCESS
        }

    }

    companion object {

        fun <JsonModel, DataModel> combineLatest(
            assetDataObservable: Observable<Resource<JsonModel>>,
            remoteDataObservable: Observable<Resource<JsonModel>>,
            combineMapper: Combiner<JsonModel, DataModel>
        ): Observable<Resource<DataModel>> {
            return Observable.combineLatest(
                assetDataObservable,
                remoteDataObservable,
                ResourceCombineFunction(combineMapper)
            )
        }

    }

}
