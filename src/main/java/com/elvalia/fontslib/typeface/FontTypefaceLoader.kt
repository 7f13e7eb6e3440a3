/*
 * Holds a TypefaceCache and FontDownloader but defines no members.
 */
package com.elvalia.fontslib.typeface

import com.elvalia.fontslib.downloader.FontDownloader

class FontTypefaceLoader(
    private val typefaceCache: TypefaceCache,
    private val fontDownloader: FontDownloader
) {

}
