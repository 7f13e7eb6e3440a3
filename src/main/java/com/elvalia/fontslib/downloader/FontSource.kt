/*
 * Contract each font origin implements: canHandle claims an item, and download streams its
 * responses.
 */
package com.elvalia.fontslib.downloader

import com.elvalia.fontslib.model.FontItem
import io.reactivex.Observable

interface FontSource {

    fun canHandle(fontItem: FontItem): Boolean

    fun download(fontItem: FontItem): Observable<FontDownloadResponse>
}
