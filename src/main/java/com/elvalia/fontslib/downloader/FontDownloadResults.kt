/*
 * Wraps a batch of download responses in one of three outcomes: Finished, Loaded, or Failed, which
 * also keeps a Throwable. Each subclass stores the list privately and also hands it to the base.
 */
package com.elvalia.fontslib.downloader

/*
    Holds the list of [fontDownloadResponseList].
 */
sealed class FontDownloadResults(private val fontDownloadResponseList: List<FontDownloadResponse>) {
    class Finished(private val fontDownloadResponseList: List<FontDownloadResponse>): FontDownloadResults(fontDownloadResponseList)
    class Failed(private val fontDownloadResponseList: List<FontDownloadResponse>, private val throwable: Throwable): FontDownloadResults(fontDownloadResponseList)
    class Loaded(private val fontDownloadResponseList: List<FontDownloadResponse>): FontDownloadResults(fontDownloadResponseList)
}
