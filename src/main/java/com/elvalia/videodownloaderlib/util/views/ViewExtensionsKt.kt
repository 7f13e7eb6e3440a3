/*
 * Extension functions for views: they load thumbnails with Picasso and tint icons, compound
 * drawables and progress bars by state. Images and URLs go through the shared Picasso from
 * PicassoProvider. Video statuses use a separate cached Picasso built with the caller's
 * VideoThumbnailHandler, which receives paths with the "video:" prefix. The cached instance and
 * its handler are file-level state that is read and replaced only inside one synchronized
 * function.
 */
@file:JvmName("ViewExtensionsKt")

package com.elvalia.videodownloaderlib.util.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.elvalia.picasso.PicassoProvider
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.whatsapp.WhatsAppStatus
import com.elvalia.videodownloaderlib.data.whatsapp.WhatsAppStoryType
import com.elvalia.videodownloaderlib.util.media.VideoThumbnailHandler
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Kept together with the handler it was built with, and replaced when a different handler object
 * arrives.
 */
private var videoPicasso: Picasso? = null
private var videoPicassoHandler: VideoThumbnailHandler? = null

/**
 * Synchronized so that concurrent callers cannot build two instances or leave the cached instance
 * paired with the wrong handler. Reuse depends on handler identity (===), not equality. On a new
 * handler, shutdown is called on the old instance before the new one is built. The new instance is
 * built on the application context, so it does not hold an activity.
 */
@Synchronized
private fun videoPicassoFor(context: Context, handler: VideoThumbnailHandler): Picasso {
    val current = videoPicasso
    if (current != null && videoPicassoHandler === handler) return current
    current?.shutdown()
    val built = Picasso.Builder(context.applicationContext)
        .addRequestHandler(handler)
        .build()
    videoPicasso = built
    videoPicassoHandler = handler
    return built
}

fun AppCompatImageView.loadStatusThumbnail(whatsAppStatus: WhatsAppStatus, videoThumbnailRequestHandler: VideoThumbnailHandler) {
    // Status types other than IMAGE and VIDEO leave the view as it is.
    when (whatsAppStatus.type) {
        WhatsAppStoryType.IMAGE -> {
            // resize(200, 0) scales to 200 px wide, and the height of 0 keeps the aspect ratio.
            PicassoProvider.getPicasso()
                .load(File(whatsAppStatus.path))
                .resize(200, 0)
                .into(this)

        }
        WhatsAppStoryType.VIDEO -> {
            try {
                // A separate Picasso instance is kept because only it has the video
                // request handler; the shared instance is never given the "video:" path.
                val picasso: Picasso = videoPicassoFor(context, videoThumbnailRequestHandler)
                picasso
                    .load("video:" + whatsAppStatus.path)
                    .resize(200, 0)
                    .into(this)

            } catch (e: Exception) {
                // Runs only when setup or request creation throws right away. It then loads a
                // fixed remote placeholder through the shared instance. Failures during the
                // asynchronous load do not arrive here.
                PicassoProvider.getPicasso()
                    .load("https://wallpaper.dog/large/961984.jpg")
                    .resize(200, 0)
                    .into(this)
            }
        }
        else -> {
        }
    }
}

/**
 * Active icons are tinted normal blue and inactive ones most-dark blue. setTintByFocus below uses
 * most-dark blue and dark gray instead.
 */
fun AppCompatImageView.setTintByState(isActive: Boolean) {
    if (isActive) {
        setColorFilter(ContextCompat.getColor(context, R.color.normal_blue))
    } else {
        setColorFilter(ContextCompat.getColor(context, R.color.most_dark_blue))
    }
}

fun AppCompatImageView.setTintByFocus(hasFocus: Boolean) {
    if (hasFocus) {
        setColorFilter(ContextCompat.getColor(context, R.color.most_dark_blue))
    } else {
        setColorFilter(ContextCompat.getColor(context, R.color.dark_gray))
    }
}

fun AppCompatTextView.setDrawableTint(active: Boolean) {
    if (active) {
        // Only the start-side drawable (index 0 of the relative set) is tinted, and nothing
        // happens if there is none. SRC_IN keeps the drawable's shape and replaces its colors.
        compoundDrawablesRelative[0]?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(
                context,
                R.color.most_dark_blue
            ), PorterDuff.Mode.SRC_IN
        )
    } else {
        compoundDrawablesRelative[0]?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, android.R.color.darker_gray), PorterDuff.Mode.SRC_IN
        )
    }
}

fun ProgressBar.setProgressTint(active: Boolean) {
    // The colors are the reverse of the icon tints: white when active, blue when inactive, applied
    // only if a progress drawable exists.
    if (active) {
        progressDrawable?.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
    } else {
        progressDrawable?.colorFilter =
            PorterDuffColorFilter(ContextCompat.getColor(context, R.color.normal_blue), PorterDuff.Mode.SRC_IN)
    }
}

fun AppCompatImageView.setBitmap(bitmap: Bitmap?) {
    // A null bitmap leaves the current image in place instead of clearing it.
    bitmap?.let {
        setImageBitmap(it)
    }
}

fun AppCompatImageView.setDrawable(drawable: Drawable?) {
    drawable?.let {
        setImageDrawable(drawable)
    }
}

fun TextView.setTextStyle(style: Int) {
    // Keeps the current font family and changes only the style, e.g. Typeface.BOLD.
    setTypeface(typeface, style)
}

fun AppCompatImageView.loadUrl(url: String?) {
    // A null url leaves the view unchanged. Loaded images are scaled to 200 px wide with their
    // aspect ratio kept.
    url?.let {
        PicassoProvider.getPicasso()
            .load(url)
            .resize(200, 0)
            .into(this)
    }
}

fun AppCompatImageView.loadUrlFullSize(url: String?) {
    // Loads at the image's own size, with no resize.
    url?.let {
        PicassoProvider.getPicasso()
            .load(url)
            .into(this)
    }
}
