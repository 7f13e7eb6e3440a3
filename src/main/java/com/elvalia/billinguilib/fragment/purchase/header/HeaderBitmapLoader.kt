package com.elvalia.billinguilib.fragment.purchase.header

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.android_core.data.Resource
import com.elvalia.android_core.provider.ResourceProvider
import com.elvalia.billinguilib.fragment.SubscriptionUIConfig
import io.reactivex.Observable
import java.io.FileNotFoundException

/** The two header pictures: the user's image before and after the filter. */
class HeaderBitmaps(val originalBitmap: Bitmap, val filteredBitmap: Bitmap)

/**
 * Decodes the header pictures named by [SubscriptionUIConfig]; with no config, a missing path or
 * a file that does not decode, the result is an error (and the paywall shows its cover instead).
 */
class HeaderBitmapLoader(private val resourceProvider: ResourceProvider) {

    fun loadHeaderBitmaps(config: SubscriptionUIConfig?): Observable<Resource<HeaderBitmaps>> =
        resourceProvider.provide {
            HeaderBitmaps(decode(config?.originalImagePath), decode(config?.filteredImagePath))
        }

    private fun decode(path: String?): Bitmap {
        if (path == null) {
            throw FileNotFoundException("no header image")
        }
        return BitmapFactory.decodeFile(path) ?: throw FileNotFoundException("can't decode $path")
    }
}
