/*
 * Retrofit interface whose calls each return a Single that emits the parsed JSON once, or an
 * error. Two endpoints use fixed paths relative to the base URL, while the collection call takes a
 * full address.
 */
package com.elvalia.stickerlibdata.data.remote

import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Url

interface StickerService {

    @GET("sticker_market.json")
    fun getRemoteStickerMarketItems(): Single<List<RemoteStickerMarketItem>>

    @GET
    fun getCollection(@Url url: String): Single<RemoteStickerCollection>

    @GET("sticker_categories.json")
    fun getStickerCategories(): Single<List<RemoteStickerCategory>>
}
