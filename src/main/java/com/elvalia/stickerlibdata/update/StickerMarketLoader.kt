/*
 * Decides once per call whether the market data is older than seven days, measured from the stored
 * market update time. It then asks the repository for markets, handing it a filter that gives that
 * single yes/no answer. An Observable kept after the call still reflects the age as it was when
 * loadMarketEntities ran.
 */
package com.elvalia.stickerlibdata.update

import com.elvalia.android_core.data.Resource2
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.repository.StringFilter
import com.elvalia.stickerlibdata.repository.market.StickerMarketRepository
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class StickerMarketLoader(
    private val stickerMarketRepository: StickerMarketRepository,
    private val stickerKeyboardPreferences: StickerKeyboardPreferences
) {

    companion object {
        /**
         * Seven days in milliseconds: 604,800,000.
         */
        private val cacheDuration = TimeUnit.DAYS.toMillis(7)
    }

    fun loadMarketEntities(): Observable<Resource2<List<StickerMarketEntity>>> {
        val lastServiceUpdate = stickerKeyboardPreferences.getMarketServiceUpdateTime()
        // The comparison is strictly greater, so data exactly seven days old is still treated as
        // current.
        val shouldForceServiceUpdate = System.currentTimeMillis() - lastServiceUpdate > cacheDuration

        return stickerMarketRepository.fetchMarkets(
            MarketRefreshCallback(shouldForceServiceUpdate)
        )
    }

    // Forces a service refresh for every market item once the cache has expired.
    private class MarketRefreshCallback(private val shouldForce: Boolean) : StringFilter {

        override fun accept(t: String?): Boolean {
            // The key is ignored, so null and every other key get the same answer.
            return shouldForce
        }

    }
}
