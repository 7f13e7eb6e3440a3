/*
 * Progress for one market id: collection items downloaded out of the total.
 */
package com.elvalia.stickerlibdata.repository.fetching

data class FetchingData(
    val marketId: String,
    val downloadedCollectionItemCount: Int,
    val totalCollectionItemCount: Int
)
