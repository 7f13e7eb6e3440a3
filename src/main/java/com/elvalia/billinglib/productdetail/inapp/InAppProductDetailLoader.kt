/*
 * Fetches in-app product details from the remote data source and passes each emitted Resource2 on
 * unchanged. When a resource is an error, it also reports that error to CrashReporter as a side
 * effect.
 */
package com.elvalia.billinglib.productdetail.inapp

import com.android.billingclient.api.SkuDetails
import com.elvalia.crashreport.CrashReporter
import com.elvalia.billinglib.Resource2
import com.elvalia.billinglib.datasource.products.inapp.InAppProductDetailRemoteDataSource
import io.reactivex.Observable

internal class InAppProductDetailLoader(
    private val inAppProductDetailRemoteDataSource: InAppProductDetailRemoteDataSource
) {

    fun fetchProductDetails(productIds: List<String>): Observable<Resource2<List<SkuDetails>>> {
        return inAppProductDetailRemoteDataSource.queryInAppProductDetails(productIds)
            .doOnNext { logError(it) }
    }

    private fun logError(resource: Resource2<List<SkuDetails>>) {
        if (resource.isError) {
            // Relies on an error resource carrying a non-null error, because !! throws on null.
            CrashReporter.logError(resource.error!!)
        }
    }
}
