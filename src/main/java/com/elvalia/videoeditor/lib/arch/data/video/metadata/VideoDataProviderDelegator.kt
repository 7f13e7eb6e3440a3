/*
 * Resolves metadata for a video path by trying a fixed, ordered list of providers, falling back
 * when one fails and reporting each failure through BugReporter. The result is one Observable that
 * ends after one value or one error.
 */
package com.elvalia.videoeditor.lib.arch.data.video.metadata

import android.content.Context
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter
import io.reactivex.Observable
import io.reactivex.functions.Function

class VideoDataProviderDelegator(context: Context) : VideoDataProvider {

    /**
     * List order sets the fallback order.
     */
    private val delegates = arrayListOf<VideoDataProvider>(
        ExoPlayerVideoMetaDataProvider(context),
        AndroidVideoMetaDataProvider(),
        FFMPEGVideoMetaDataProvider()
    )

    override fun fetchVideoData(videoPath: String): Observable<VideoDataSource> {
        // The chain is built inside create, so nothing runs until subscription, and every
        // subscriber starts a fresh chain.
        return Observable.create { emitter ->
            var observable = delegates[0].fetchVideoData(videoPath)
            // On each failure the error is reported and the next provider is asked
            delegates.forEach { provider ->
                observable = observable.onErrorResumeNext(Function { throwable ->
                    notifyException(throwable)
                    provider.fetchVideoData(videoPath)
                })
            }
            observable.subscribe(
                { videoData ->
                    emitter.onNext(videoData)
                    // Completing after the first value makes the emitter drop any further values a
                    // provider might emit.
                    emitter.onComplete()
                },
                {
                    // Subscribers get this generic Throwable rather than the last provider's own
                    // error.
                    val noProviderException = Throwable("None of the metadata providers can handle this videoPath")
                    notifyException(noProviderException)
                    emitter.onError(noProviderException)
                    emitter.onComplete()
                }
            )
        }
    }

    private fun notifyException(throwable: Throwable) {
        BugReporter.reportError(throwable)
    }
}
