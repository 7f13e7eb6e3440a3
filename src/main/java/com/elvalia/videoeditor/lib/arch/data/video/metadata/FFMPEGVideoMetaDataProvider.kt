/*
 * Implements VideoDataProvider without reading anything. Every subscription receives an error with
 * a fixed message and never a VideoDataSource, so callers that use it must handle the error path.
 */
package com.elvalia.videoeditor.lib.arch.data.video.metadata

import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import io.reactivex.Observable

class FFMPEGVideoMetaDataProvider : VideoDataProvider {

    override fun fetchVideoData(videoPath: String): Observable<VideoDataSource> {
        return Observable.create<VideoDataSource> {
            try {
                it.onError(Throwable("Can not retrieve data from FFMPEG data provider"))
                it.onComplete()
            } catch (exception: Exception) {
                it.onError(Throwable("Can not retrieve data from FFMPEG data provider"))
                it.onComplete()
            }
        }
    }
}
