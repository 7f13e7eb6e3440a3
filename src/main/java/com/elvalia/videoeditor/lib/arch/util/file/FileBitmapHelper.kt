package com.elvalia.videoeditor.lib.arch.util.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File

/**
 * The picture that stands for a saved file: the image itself, or a frame of the video; null when
 * none can be read.
 */
object FileBitmapHelper {

    @JvmStatic
    fun loadBitmap(context: Context, path: String): Bitmap? {
        if (ImageFileHelper.isImagePath(path)) {
            return BitmapFactory.decodeFile(path)
        }
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.fromFile(File(path)))
            retriever.frameAtTime
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }
}
