/*
 * Describes one load: an asset path, a remote path, the combiner that merges both parsed models,
 * and the class Gson parses into. Instances come only from Builder, whose two paths default to
 * empty strings. cacheKey joins the paths and is what Japper uses to share loads that are still
 * running.
 */
package com.elvalia.japperlib.api

import com.elvalia.japperlib.merge.Combiner

class JapperRequest<JsonModel, DataModel> private constructor(
    val assetJsonPath: String,
    val remoteJsonPath: String,
    val combineMapper: Combiner<JsonModel, DataModel>,
    val jsonModelClass: Class<JsonModel>
) {

    class Builder<JsonModel, DataModel>(private val jsonModelClassType: Class<JsonModel>) {

        private var remoteJsonPath = ""
        private var assetJsonPath = ""
        private var combineMapper: Combiner<JsonModel, DataModel>? = null

        fun setRemoteJsonPath(remoteJsonPath: String): Builder<JsonModel, DataModel> {
            this.remoteJsonPath = remoteJsonPath
            return this
        }

        fun setAssetJsonPath(
            assetJsonPath: String
        ): Builder<JsonModel, DataModel> {
            this.assetJsonPath = assetJsonPath
            return this
        }

        fun setCombineMapper(
            combineMapper: Combiner<JsonModel, DataModel>
        ): Builder<JsonModel, DataModel> {
            this.combineMapper = combineMapper
            return this
        }

        /**
         * requireNotNull throws IllegalArgumentException when setCombineMapper was never called;
         * paths that were never set stay empty.
         */
        fun build(): JapperRequest<JsonModel, DataModel> {
            requireNotNull(combineMapper)
            return JapperRequest(
                remoteJsonPath = remoteJsonPath,
                assetJsonPath = assetJsonPath,
                combineMapper = combineMapper!!,
                jsonModelClass = jsonModelClassType
            )
        }
    }

    /**
     * Example: asset "a.json" with remote "b" gives "a.jsonb". The model class is not part of the
     * key, so requests that differ only in class share a key.
     */
    val cacheKey: String
        get() = assetJsonPath + remoteJsonPath
}
