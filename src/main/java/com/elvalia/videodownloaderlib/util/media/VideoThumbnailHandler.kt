/*
 * A Picasso request handler that builds thumbnails for local video files addressed with the video
 * URI scheme. canHandleRequest accepts only that scheme. load then takes the file path from the
 * URI and asks ThumbnailUtils for a frame. On Android Q and later it uses the File and Size call
 * with a 200dp square, and on earlier versions it uses the path-based MINI_KIND call. The result
 * is reported as loaded from disk.
 */
package com.elvalia.videodownloaderlib.util.media

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import com.elvalia.videodownloaderlib.util.extensions.DimensionUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import java.io.File

class VideoThumbnailHandler : RequestHandler() {

    override fun canHandleRequest(data: Request): Boolean {
        // A URI without a scheme throws here.
        val scheme = data.uri.scheme!!
        return VIDEO_SCHEME == scheme
    }

    override fun load(data: Request, networkPolicy: Int): Result {
        val bitmap: Bitmap? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val file = File(data.uri.path!!)
            val size = Size(
                    DimensionUtils.dpToPx(200f),
                    DimensionUtils.dpToPx(200f)
            )
            ThumbnailUtils.createVideoThumbnail(
                    file,
                    size,
                    CancellationSignal()
            )
        } else {
            ThumbnailUtils.createVideoThumbnail(
                    data.uri.path!!, MediaStore.Images.Thumbnails.MINI_KIND
            )
        }
        // If ThumbnailUtils returns null, this throws a NullPointerException.
        return Result(bitmap!!, Picasso.LoadedFrom.DISK)
    }

    companion object {
        private const val VIDEO_SCHEME = "video"
    }
}
