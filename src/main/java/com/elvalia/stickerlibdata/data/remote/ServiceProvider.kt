package com.elvalia.stickerlibdata.data.remote

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceProvider {

    /**
     * Retrofit needs a base URL that ends in "/" to resolve the relative endpoint paths. It is read
     * from the setting "stickerlibdata.api.url", default the catalogue host.
     */
    val API_URL: String get() = System.getProperty("stickerlibdata.api.url", "https://cdn.example/stickerkeyboard/v2/")

    const val API_DIRECTORY_COLLECTIONS: String = "collection/"

    private val okhttpBuilder = OkHttpClient.Builder()

    /**
     * Each read builds a client and Retrofit on the API_URL of the moment (StickerLibrary reads once).
     * The RxJava2 adapter lets endpoints return Single, and Gson parses the JSON bodies.
     */
    private val stickerServiceBuilder: Retrofit get() =
        Retrofit.Builder()
            .client(
                okhttpBuilder
                    .build()
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(API_URL)
            .build()

    val stickerService: StickerService get() = stickerServiceBuilder.create(StickerService::class.java)
}
