/*
 * Fetches one sticker collection. It builds the collection's absolute JSON address from the
 * metadata, passes it to the service, and relays the result. Any failure is rewrapped as an
 * IllegalStateException that carries only the original message.
 */
package com.elvalia.stickerlibdata.data.remote.collection

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

class RemoteCollectionDataSource(
    private val stickerService: StickerService
) {

    fun fetchCollection(collectionMetadata: CollectionMetadata): Single<RemoteStickerCollection> {
        return Single.create(object : SingleOnSubscribe<RemoteStickerCollection> {
            override fun subscribe(emitter: io.reactivex.SingleEmitter<RemoteStickerCollection>) {

                // For example, folder "animals" and id 7 give API_URL +
                // "collection/animals/7.json". API_URL is re-read from the system property each
                // time this runs.
                val fullApiUrl = ServiceProvider.API_URL +
                        ServiceProvider.API_DIRECTORY_COLLECTIONS +
                        collectionMetadata.collectionFolderName +
                        "/" +
                        collectionMetadata.collectionId + ".json"

                // tryOnError does not throw when the emitter is already disposed. The original
                // exception type and stack trace are lost, and a null message produces text ending
                // in "null".
                emitter.setDisposable(stickerService.getCollection(fullApiUrl)
                    .subscribe(
                        { collection: RemoteStickerCollection ->
                            emitter.onSuccess(collection)
                        }, { throwable: Throwable ->
                            emitter.tryOnError(java.lang.IllegalStateException("Can not fetch stickers: " + throwable.message))
                        }))
            }

        })
    }
}
