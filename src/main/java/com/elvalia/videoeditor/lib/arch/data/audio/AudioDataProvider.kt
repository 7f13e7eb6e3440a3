/*
 * Contract for sources that deliver the audio list asynchronously as one RxJava result.
 */
package com.elvalia.videoeditor.lib.arch.data.audio

import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import io.reactivex.Single

interface AudioDataProvider {
  fun fetchAudio(): Single<List<AudioData>>
}
