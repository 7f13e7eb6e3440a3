/*
 * Holds a fonts data loader, a typeface loader and a saved-font repository, but defines no methods
 * using them.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.data.FontsDataLoader
import com.elvalia.fontslib.typeface.FontTypefaceLoader
import com.elvalia.fontslib.preferences.SavedFontRepository

class FontsRepository(
    private val fontsDataLoader: FontsDataLoader,
    private val fontTypeFaceLoader: FontTypefaceLoader,
    private val fontMarketPreferences: SavedFontRepository
) {

}
