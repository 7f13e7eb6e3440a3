/*
 * Builds the row list for an audio collection. For each item it decides whether a downloaded local
 * file with readable metadata can be used, or whether the remote entry must stand in. The work
 * runs when the returned Observable is subscribed, emits one list and completes. The caller picks
 * the thread with subscribeOn.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail

import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.data.audio.metadata.AudioMetaDataProvider
import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection
import com.elvalia.videoeditor.lib.arch.util.downloader.DownloadState
import com.elvalia.videoeditor.lib.arch.util.downloader.FileDownloader
import io.reactivex.Observable

class CollectionDetailRepository(
    private val downloader: FileDownloader,
    private val audioMetaDataProvider: AudioMetaDataProvider
) {

    fun getViewStateList(audioCollection: AudioCollection): Observable<ArrayList<CollectionDetailItemViewState>> {
        // The body runs again on every subscription. An empty audioList emits an empty list.
        return Observable.create { emitter ->

            val viewStateList = ArrayList<CollectionDetailItemViewState>()

            // list all items in collection
            audioCollection.audioList.forEach { remoteAudioItem ->

                try {
                    //check if audio file is downloaded
                    if (downloader.isDownloaded(remoteAudioItem.audioUrl, remoteAudioItem.audioTitle)) {

                        //read file path
                        val audioPath = downloader.getFile(remoteAudioItem.audioUrl, remoteAudioItem.audioTitle).absolutePath

                        //read audio metadata
                        val audioData = getAudioMetadata(audioPath)
                        // A file that exists but yields no metadata is treated like a remote item.
                        // The row keeps the default IDLE download state and gets no audioData.
                        if (audioData != null) {
                            //remote audio file is downloaded we can use it
                            val collectionItem = CollectionDetailItemViewState(
                                audioItem = remoteAudioItem,
                                audioCoverUrl = audioCollection.coverUrl,
                                audioData = audioData,
                                downloadState = DownloadState.DOWNLOADED
                            )

                            viewStateList.add(collectionItem)
                        } else {
                            //audio data is null, use remote item
                            viewStateList.add(
                                CollectionDetailItemViewState(
                                    audioItem = remoteAudioItem,
                                    audioCoverUrl = audioCollection.coverUrl
                                )
                            )
                        }
                    } else {
                        //use remote audio
                        viewStateList.add(
                            CollectionDetailItemViewState(
                                audioItem = remoteAudioItem,
                                audioCoverUrl = audioCollection.coverUrl
                            )
                        )
                    }
                } catch (e: Exception) {
                    //skip items that fail
                }
            }

            // Items whose download check, file lookup or metadata read threw are dropped. The
            // emitted list can therefore be shorter than audioList, and its indices may not match
            // the collection's. Row positions used elsewhere refer to this list.
            emitter.onNext(viewStateList)
            emitter.onComplete()
        }
    }

    /**
     * A null result sends getViewStateList down the remote-row branch.
     */
    private fun getAudioMetadata(audioPath: String): AudioData? {
        return audioMetaDataProvider.fetchAudioData(audioPath)
    }
}
