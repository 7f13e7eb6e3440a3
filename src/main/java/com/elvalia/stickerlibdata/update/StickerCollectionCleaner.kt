/*
 * Prepares sticker collections for loading. It first removes each collection whose stored data
 * fails the reliability check, then asks the repository for the collections with a filter that
 * answers, per collection id, whether that collection is clearable. andThen delays subscribing to
 * the repository's Observable until the cleanup completes. Note that getStickerCollections itself
 * is called as soon as loadCollections runs. A collection is clearable only when its stored update
 * time is more than thirty days old and the region condition below holds.
 */
package com.elvalia.stickerlibdata.update

import android.content.Context
import com.elvalia.android_core.data.Resource2
import com.elvalia.stickerlibdata.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.repository.StringFilter
import com.elvalia.stickerlibdata.repository.collection.StickerCollectionRepository
import com.elvalia.stickerlibdata.util.locale.CountryResolver
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class StickerCollectionCleaner(
    private val context: Context,
    private val stickerCollectionRepository: StickerCollectionRepository,
    private val stickerKeyboardPreferences: StickerKeyboardPreferences,
    private val reliabilityChecker: DataReliabilityChecker
) {

    companion object {
        /**
         * Thirty days in milliseconds: 2,592,000,000. This is kept as a Long, so it stays above
         * the Int range without overflow.
         */
        private val cacheDuration = TimeUnit.DAYS.toMillis(30)
    }

    fun loadCollections(collectionMetadataList: List<CollectionMetadata>): Observable<List<Resource2<StickerCollection>>> {
        return clearUnreliableCollections(collectionMetadataList).andThen(
            stickerCollectionRepository.getStickerCollections(collectionMetadataList, object : StringFilter {

                override fun accept(t: String?): Boolean {
                    // A null key counts as clearable without looking up any metadata.
                    if (t == null) {
                        return true
                    }

                    // The key is parsed as an Int and matched against the given list. A
                    // non-numeric key throws NumberFormatException, and an id missing from the
                    // list makes first throw NoSuchElementException. If ids are duplicated, the
                    // first match wins.
                    return collectionMetadataList.first { it.collectionId == t.toInt() }
                        .let(::isClearable)
                }

            })
        )
    }

    fun downloadCollection(collectionNotDownloadedItem: CollectionNotDownloadedItem) {
        // Hands the item's entity straight to the repository and returns nothing, so a caller
        // cannot observe completion or failure here.
        stickerCollectionRepository.downloadCollection(collectionNotDownloadedItem.collectionEntity)
    }

    private fun isClearable(collectionMetaData: CollectionMetadata): Boolean {
        // Both parts must hold: a collection updated ten days ago is never clearable, whatever its
        // country codes.
        return isExpired(collectionMetaData) && isUnavailableInRegion(collectionMetaData)
    }

    private fun isExpired(collectionMetaData: CollectionMetadata): Boolean {
        val lastDownloadTime =
            stickerKeyboardPreferences.getCollectionUpdateTime(collectionMetaData.collectionId)
        val shouldForceUpdate =
            System.currentTimeMillis() - lastDownloadTime > cacheDuration
        return shouldForceUpdate
    }

    private fun isUnavailableInRegion(collectionMetaData: CollectionMetadata): Boolean {
        // True when the current country is listed or when no codes are listed; false only when
        // codes exist and none match. For example, codes ["US","DE"] with country "de" gives true,
        // while ["US"] with "fr" gives false.
        return isExcludedInCountry(collectionMetaData) || hasNoCountryRestrictions(
            collectionMetaData
        )
    }

    private fun isExcludedInCountry(collectionMetadata: CollectionMetadata): Boolean {
        val countryCode = CountryResolver.getCountry(context)
        var isExcluded = false
        // Both sides are lowercased, so the match ignores case. A null list leaves the result
        // false, and the loop continues past a match without changing the outcome.
        collectionMetadata.exclusiveCountryCodes?.forEach {
            if (it.toLowerCase() == countryCode.toLowerCase()) {
                isExcluded = true
            }
        }
        return isExcluded
    }

    private fun hasNoCountryRestrictions(collectionMetadata: CollectionMetadata): Boolean {
        // A null list and an empty list both count as having no restrictions.
        return collectionMetadata.exclusiveCountryCodes == null || collectionMetadata.exclusiveCountryCodes.isEmpty()
    }

    // Removes every collection whose stored data is not reliable and resets its update time.
    private fun clearUnreliableCollections(collectionMetadataList: List<CollectionMetadata>): Completable {
        // Each collection gets its own check, and the checks are merged so they may run
        // concurrently. The outer Completable completes once all of them complete, or fails with
        // the first error. An empty list completes at once.
        return Completable.create { emitter ->
            val completables = ArrayList<Completable>()
            collectionMetadataList.forEach { collectionMetadata ->
                completables.add(
                    reliabilityChecker.isCollectionReliable(collectionMetadata.collectionId)
                        .flatMapCompletable { isReliable ->
                            if (isReliable) {
                                Completable.complete()
                            } else {
                                // This runs inside the mapping function as soon as the check
                                // reports unreliable, before the returned removal Completable is
                                // subscribed.
                                stickerKeyboardPreferences.clearCollectionUpdateTime(collectionMetadata.collectionId)
                                stickerCollectionRepository.removeStickerCollection(
                                    collectionMetadata.collectionId
                                )
                            }
                        }
                )
            }
            Completable.merge(completables).subscribe({ emitter.onComplete() }, { emitter.onError(it) })
        }
    }

}
