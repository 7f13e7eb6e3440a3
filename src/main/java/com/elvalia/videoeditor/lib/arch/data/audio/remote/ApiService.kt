/*
 * Retrofit resolves the GET path against the base URL and converts the JSON body into the
 * collection list.
 */
package com.elvalia.videoeditor.lib.arch.data.audio.remote

import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection
import io.reactivex.Single
import retrofit2.http.GET

/** The music catalogue's server. */
interface ApiService {

    @GET("audio/collections")
    fun fetchAudioCollections(): Single<List<AudioCollection>>
}
