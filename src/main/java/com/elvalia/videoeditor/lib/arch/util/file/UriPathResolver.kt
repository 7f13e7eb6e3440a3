package com.elvalia.videoeditor.lib.arch.util.file

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path behind a picked uri: a file uri's own path, or the path that the media store keeps
 * for a content uri. Null when the uri names no readable file.
 */
object UriPathResolver {

    @JvmStatic
    fun resolvePath(context: Context, uri: Uri): String? {
        val path = when (uri.scheme) {
            null, "file" -> uri.path
            "content" -> queryDataColumn(context, uri)
            else -> null
        }
        return path?.takeIf { java.io.File(it).canRead() }
    }

    private fun queryDataColumn(context: Context, uri: Uri): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
