/*
 * Builds resolved url data from the url's last path segment, using its md5 hex string as the
 * encoded file name.
 */
package com.elvalia.filebox.url

import com.elvalia.filebox.core.ResolvedUrlData

internal class UrlRecordCreator : RecordFactory {

    override fun create(url: String): ResolvedUrlData {
        return ResolvedUrlData(
            fileName = url.getFileName(),
            encodedFileName = url.md5(),
            fileExtension = url.getFileExtension(),
            originalUrl = url
        )
    }
}
