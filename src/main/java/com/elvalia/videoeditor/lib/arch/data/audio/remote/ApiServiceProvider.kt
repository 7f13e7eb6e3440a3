package com.elvalia.videoeditor.lib.arch.data.audio.remote

import android.content.Context
import com.elvalia.videoeditor.lib.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ApiService of the music catalogue. Its base URL is the setting
 * R.string.audio_collections_base_url, which the system property "videoeditor.audio.baseUrl"
 * overrides (tests point it at a local server).
 */
class ApiServiceProvider(context: Context) {

    private val baseUrl: String =
        System.getProperty("videoeditor.audio.baseUrl") ?: context.getString(R.string.audio_collections_base_url)

    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
