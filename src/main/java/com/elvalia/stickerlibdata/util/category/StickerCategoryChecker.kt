/*
 * Reports whether any tag in the list matches, ignoring case, the type name of any app type in the
 * shared library configuration.
 */
package com.elvalia.stickerlibdata.util.category

import com.elvalia.stickerlibdata.StickerLibConfig

object StickerCategoryChecker {

    fun containsAppType(categoryTagList: List<String>?): Boolean {
        // A null list counts as no match.
        categoryTagList ?: return false
        val configuration = StickerLibConfig.getConfiguration()
        for (categoryTag in categoryTagList) {
            for (appType in configuration.appTypeList) {
                if (categoryTag.toLowerCase() == appType.typeName.toLowerCase()) {
                    return true
                }
            }
        }

        return false
    }
}
