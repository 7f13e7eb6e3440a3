/*
 * Contract for sources that turn a video path into an Observable of its VideoDataSource.
 */
package com.elvalia.videoeditor.lib.arch.data.video.metadata

import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import io.reactivex.Observable

interface VideoDataProvider {
    fun fetchVideoData(videoPath: String): Observable<VideoDataSource>
}
