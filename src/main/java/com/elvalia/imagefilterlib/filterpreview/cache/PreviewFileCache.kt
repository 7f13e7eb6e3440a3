/*
 * Writes a bitmap as a JPEG into a filtered subfolder of the app cache and reports its file Uri
 * through a Single. The Single never signals an error. A missing or recycled bitmap, or any
 * exception while writing, yields Uri.EMPTY instead.
 */
package com.elvalia.imagefilterlib.filterpreview.cache

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream

class PreviewFileCache(context: Context) {

    /**
     * Created in init; mkdirs leaves an existing folder as it is.
     */
    private val cacheDirectory = File(context.cacheDir, "/filtered")

    init {
        cacheDirectory.mkdirs()
    }

    /**
     * Each call writes a new file named from the current millis and the filterId. For example,
     * filterId sepia at 1234 ms gives filter1234sepia.jpg, so saves of one filter made in
     * different milliseconds do not overwrite each other.
     */
    fun savePreview(filterId: String, bitmap: Bitmap?): Single<Uri> {
        return Single.create { emitter ->
            try {

                if (bitmap == null || bitmap.isRecycled) {
                    emitter.onSuccess(Uri.EMPTY)
                    return@create
                }

                //create new file
                val filteredBitmapFile =
                    File(cacheDirectory, "filter${System.currentTimeMillis()}$filterId.jpg")

                //open file stream
                FileOutputStream(filteredBitmapFile).use { filteredStream ->

                    //save bitmap to cache dir
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, filteredStream)

                    filteredStream.flush()
                }

                emitter.onSuccess(Uri.fromFile(filteredBitmapFile))
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onSuccess(Uri.EMPTY)
            }
        }
    }
}
