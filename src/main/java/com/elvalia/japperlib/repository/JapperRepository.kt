/*
 * Builds the data sources behind Japper: one GsonParser made from the given Gson is shared by the
 * asset loader, which reads through the context, and the remote loader, which works with the
 * FileBox. Both loaders feed a DataCombiner, and fetch passes a request's paths, model class and
 * combiner to it. The sources are created once per repository and reused for every request.
 */
package com.elvalia.japperlib.repository

import android.content.Context
import com.google.gson.Gson
import com.elvalia.filebox.core.FileBox
import com.elvalia.japperlib.api.JapperRequest
import com.elvalia.japperlib.combine.DataCombiner
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.asset.AssetJsonLoader
import com.elvalia.japperlib.data.gson.GsonParser
import com.elvalia.japperlib.data.remote.RemoteJsonLoader
import io.reactivex.Observable

internal class JapperRepository(
    private val context: Context,
    private val fileBox: FileBox,
    private val gson: Gson
) {

    /**
     * Declared before the loaders because property initializers run in textual order; placed after
     * them, they would receive null here.
     */
    private val gsonDataSource = createGsonDataSource()

    private val assetDataSource = AssetJsonLoader(
        appContext = context,
        gsonConverter = gsonDataSource
    )

    private val remoteDataSource = RemoteJsonLoader(
        gsonConverter = gsonDataSource,
        fileBox = fileBox
    )

    private val combiner = DataCombiner(
        assetDataSource = assetDataSource,
        remoteDataSource = remoteDataSource
    )

    /**
     * Nothing is cached at this level; Japper shares streams that are still running, keyed by the
     * request.
     */
    fun <JsonModel, DataModel> fetch(
        japperRequest: JapperRequest<JsonModel, DataModel>
    ): Observable<Resource<DataModel>> {
        return combiner.combine(
            assetJsonPath = japperRequest.assetJsonPath,
            remoteJsonPath = japperRequest.remoteJsonPath,
            jsonClassType = japperRequest.jsonModelClass,
            combineMapper = japperRequest.combineMapper
        )
    }

    private fun createGsonDataSource(): GsonParser {
        return GsonParser(gson = gson)
    }

}
