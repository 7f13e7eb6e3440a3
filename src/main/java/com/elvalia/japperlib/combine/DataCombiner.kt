/*
 * Builds the stream for one request: the asset loader and the remote loader each return an
 * observable of resources parsed into the same model class, and ResourceCombineFunction merges
 * their latest values into one resource of the data model.
 */
package com.elvalia.japperlib.combine

import com.elvalia.japperlib.combine.function.ResourceCombineFunction
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.asset.AssetJsonLoader
import com.elvalia.japperlib.data.remote.RemoteJsonLoader
import com.elvalia.japperlib.merge.Combiner
import io.reactivex.Observable

internal class DataCombiner(
    private val assetDataSource: AssetJsonLoader,
    private val remoteDataSource: RemoteJsonLoader
) {

    fun <JsonModel, DataModel> combine(
        assetJsonPath: String,
        remoteJsonPath: String,
        combineMapper: Combiner<JsonModel, DataModel>,
        jsonClassType: Class<JsonModel>
    ): Observable<Resource<DataModel>> {

        val assetData = assetDataSource.load(
            jsonPath = assetJsonPath,
            classType = jsonClassType
        )

        val remoteData = remoteDataSource.load(
            remoteJsonUrl = remoteJsonPath,
            classType = jsonClassType
        )

        // combineLatest emits nothing until both sources have emitted once, then emits again on
        // each new value from either source.
        return ResourceCombineFunction
            .combineLatest(
                assetDataObservable = assetData,
                remoteDataObservable = remoteData,
                combineMapper = combineMapper
            )
    }

}
