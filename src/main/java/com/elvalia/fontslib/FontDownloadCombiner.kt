/*
 * Folds the values of several font download streams into one overall result and serves as the
 * combining function of an RxJava zip. It keeps only the FontDownloadResponse entries, then
 * returns Loaded, Failed or Finished over all of them.
 */
package com.elvalia.fontslib

import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.downloader.FontDownloadResults
import io.reactivex.functions.Function

class FontDownloadCombiner : Function<Array<Any?>, FontDownloadResults> {

    @Throws(Exception::class)
    override fun apply(t: Array<Any?>): FontDownloadResults {

        val results = ArrayList<FontDownloadResponse>()
        // Entries that are not a FontDownloadResponse are skipped, so an empty array or one with
        // none of them yields Finished with an empty list.
        t.map {
            if (it is FontDownloadResponse) {
                results.add(it)
            }
        }

        // A download still in progress takes precedence over any error.
        return when {
            results.any { fontDownloadResult ->
                fontDownloadResult is FontDownloadResponse.Loading
            } -> FontDownloadResults.Loaded(
                results
            )
            results.any { fontDownloadResult ->
                fontDownloadResult is FontDownloadResponse.Error
            } -> {

                // Failed carries the first error's throwable, and a generic Throwable is used if
                // none is found.
                val throwable = (results.firstOrNull { fontDownloadResult ->
                    fontDownloadResult is FontDownloadResponse.Error
                } as? FontDownloadResponse.Error)?.throwable ?: Throwable("Error in font downloading")

                FontDownloadResults.Failed(results, throwable)
            }
            else -> FontDownloadResults.Finished(results)
        }
    }
}
