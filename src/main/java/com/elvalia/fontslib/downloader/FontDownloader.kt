/*
 * Routes a font to the first source able to load it and returns that source's response stream.
 */
package com.elvalia.fontslib.downloader

import android.content.Context
import com.elvalia.fontslib.downloader.asset.AssetFontDownloader
import com.elvalia.fontslib.downloader.google.GoogleFontDownloader
import com.elvalia.fontslib.downloader.filebox.FileBoxFontDownloader
import com.elvalia.fontslib.model.FontItem

class FontDownloader(private val context: Context) {

    private val sources = arrayListOf<FontSource>()

    /**
     * canHandle is checked in this order: AssetFontDownloader, GoogleFontDownloader, then
     * FileBoxFontDownloader, so an item that two sources accept goes to the earlier one; if none
     * accepts, download throws IllegalArgumentException at call time instead of returning a
     * failing stream.
     */
    init {

        sources.add(AssetFontDownloader(context))
        sources.add(GoogleFontDownloader(context))
        sources.add(FileBoxFontDownloader(context))
    }

    /*
            Downloads given [fontItem] and returns an observable.
         */
    fun download(fontItem: FontItem) = sources.firstOrNull { it.canHandle(fontItem) }?.download(fontItem)
            ?: throw IllegalArgumentException("Can not handle this font uri ${fontItem.fontUri}")
}
