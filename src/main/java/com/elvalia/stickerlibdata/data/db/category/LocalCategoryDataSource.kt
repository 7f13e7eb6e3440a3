package com.elvalia.stickerlibdata.data.db.category

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Responsible of handling persisting and receiving operations of categories using db.
 */
class LocalCategoryDataSource(private val stickerCategoryDao: StickerCategoryDao) {

    /**
     * @param [stickerCategories] a list of sticker categories
     * @return a completable that saves categories to db.
     */
    fun saveStickerCategories(stickerCategories: List<StickerCategoryEntity>): Completable {
        // No scheduler is set here, unlike saveStickerCategory, so the caller chooses the thread.
        // The clear and insert run as one transaction.
        return Completable.create {
            stickerCategoryDao.clearAndInsertCategories(stickerCategories = stickerCategories)
            it.onComplete()
        }
    }

    /**
     * @return a completable that saves provided category to db.
     */
    fun saveStickerCategory(stickerCategory: StickerCategoryEntity): Completable {
        // Runs on the io scheduler. An existing category with the same id is replaced.
        return Completable.create {
            stickerCategoryDao.insertCategory(stickerCategory = stickerCategory)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * @return a flowable that reveals a list of sticker categories.
     */
    fun getStickerCategories(): Flowable<List<StickerCategoryEntity>> {
        return stickerCategoryDao.getStickerCategories()
    }

    /**
     * @param [categoryId] category ID of category.
     * @return a list of sticker category with provided [categoryId].
     */
    fun getStickerCategory(categoryId: String): List<StickerCategoryEntity> {
        // Returns a list because the query may match no row. An empty list means no such category.
        return stickerCategoryDao.getCategory(categoryId = categoryId)
    }

    /**
     * @return whether there is a category saved in the db.
     */
    fun isCategoriesEmpty(): Boolean {
        // True only when the table holds no rows.
        return stickerCategoryDao.getCategoryCount() <= 0
    }
}
