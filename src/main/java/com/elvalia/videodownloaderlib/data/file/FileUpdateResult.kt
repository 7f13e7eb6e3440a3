/*
 * Result of a file update: either the exception it raised, or the request that succeeded.
 */
package com.elvalia.videodownloaderlib.data.file

sealed class FileUpdateResult {

    data class Error(val exception: Exception) : FileUpdateResult()
    data class Success(val fileUpdateRequest: FileUpdateRequest) : FileUpdateResult()
}
