package com.elvalia.videoeditor.lib.arch.util.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path behind a picked media Uri: a file Uri's path, or the DATA column a content
 * provider gives; null when there is none.
 */
object UriPathResolver {

    @JvmStatic
    fun resolvePath(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> try {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(0) else null
                }
            } catch (e: RuntimeException) {
                null
            }
            else -> null
        }
    }
}
