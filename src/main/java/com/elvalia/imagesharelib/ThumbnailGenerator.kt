/*
 * Produces a thumbnail bitmap for a file, wrapped in an RxJava Single. Videos go through
 * ThumbnailUtils at mini kind. Images are decoded twice: first only for their bounds, then with a
 * power-of-two sample size from calculateInSampleSize so the bitmap lands near the requested size.
 * Any other mime type yields a null bitmap inside ThumbnailResult instead of an error.
 */
package com.elvalia.imagesharelib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import io.reactivex.Single

class ThumbnailGenerator {

    fun createThumbnail(filePath: String, thumbnailMaxSize: Int, mimeType: MimeType): Single<ThumbnailResult> {
        // Decoding runs on subscription, on the subscribing thread unless a scheduler is applied.
        return Single.create<ThumbnailResult> { emitter ->
            val bitmap = decodeThumbnail(filePath = filePath, thumbnailSize = thumbnailMaxSize, mimeType = mimeType)
            emitter.onSuccess(ThumbnailResult(bitmap))
        }
    }

    private fun decodeThumbnail(filePath: String, thumbnailSize: Int, mimeType: MimeType): Bitmap? {
        return when (mimeType) {

            MimeType.VIDEO ->
                ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND)

            MimeType.IMAGE -> {
                val options = BitmapFactory.Options()
                // With this set, decodeFile fills only outWidth and outHeight and allocates no
                // pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, options)

                // The same limit is passed for width and height, so both sides are bounded by it.
                options.inSampleSize = calculateInSampleSize(options, thumbnailSize, thumbnailSize)
                options.inJustDecodeBounds = false

                BitmapFactory.decodeFile(filePath, options)
            }
            else -> null
        }
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Images already within the limit keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
