/*
 * Names the stages a sticker collection's data fetch can reach.
 */
package com.elvalia.stickerlibdata.repository.collection

enum class CollectionDataFetchState {
    NONE,
    FETCHING,
    FETCH_COMPLETE,
    FETCH_ERROR
}
