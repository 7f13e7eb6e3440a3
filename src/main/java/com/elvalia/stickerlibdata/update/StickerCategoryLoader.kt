/*
 * Decides once per call whether the category data is older than seven days, measured from the
 * stored service update time. It then asks the repository for categories, handing it a filter that
 * gives that single yes/no answer. Because the age is checked when loadCategories runs, an
 * Observable kept long after the call still carries the earlier answer.
 */
package com.elvalia.stickerlibdata.update

import com.elvalia.android_core.data.Resource2
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.repository.StringFilter
import com.elvalia.stickerlibdata.repository.category.StickerCategoryRepository
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class StickerCategoryLoader(
    private val stickerCategoryRepository: StickerCategoryRepository,
    private val stickerKeyboardPreferences: StickerKeyboardPreferences
) {

    companion object {
        /**
         * Seven days in milliseconds: 7 × 86,400,000 = 604,800,000.
         */
        private val cacheDuration = TimeUnit.DAYS.toMillis(7)
    }

    fun loadCategories(): Observable<Resource2<List<StickerCategory>>> {
        val lastServiceUpdate = stickerKeyboardPreferences.getServiceUpdateTime()
        // The comparison is strictly greater, so exactly seven days since the last update still
        // counts as fresh. If the stored time were 0, the difference would equal the current epoch
        // time, far above the limit.
        val shouldForceServiceUpdate = System.currentTimeMillis() - lastServiceUpdate > cacheDuration

        return stickerCategoryRepository.getStickerCategories(
            CategoryRefreshCallback(shouldForceServiceUpdate)
        )
    }

    // Forces a service refresh for every category once the cache has expired.
    private class CategoryRefreshCallback(private val shouldForce: Boolean) : StringFilter {

        override fun accept(it: String?): Boolean {
            // The key is ignored, so every key, null included, gets the same answer.
            return shouldForce
        }

    }

}
