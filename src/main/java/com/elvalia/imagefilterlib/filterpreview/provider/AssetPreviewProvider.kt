/*
 * Serves previews for filters whose preview URL is a non-empty string that is not HTTP or HTTPS,
 * and treats that string as a path inside the app's assets. The asset is decoded to a bitmap and
 * copied into the preview cache through PreviewFileCache. The resulting file Uri is then emitted
 * together with the filter id. An asset that cannot be opened yields Uri.EMPTY.
 */
package com.elvalia.imagefilterlib.filterpreview.provider

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.URLUtil
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.filterpreview.cache.PreviewFileCache
import com.elvalia.imagefilterlib.filterpreview.model.FilteredBitmapData
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.IOException

class AssetPreviewProvider(
    context: Context,
    private val previewFileCache: PreviewFileCache
) : PreviewProvider {

    private val assetManager = context.assets

    override fun isSupported(baseFilterModel: BaseFilterModel): Boolean {
        return isAssetUrl(baseFilterModel)
    }

    override fun createPreview(
        bitmap: Bitmap?,
        baseFilterModel: BaseFilterModel
    ): Single<FilteredBitmapData> {
        return Single.create { emitter ->
            try {
                // Relies on isSupported having returned true, so filterPreviewUrl is non-null at
                // the !! here.
                val previewStream = assetManager.open(baseFilterModel.filterPreviewUrl!!)
                // use closes the asset stream after decoding. A null decode result is passed to
                // the cache, which returns Uri.EMPTY for it.
                val filteredBitmap = previewStream.use { BitmapFactory.decodeStream(it) }
                // The cache Single runs its work on subscribe, on this same thread, and always
                // succeeds, so the emitter is completed inside this subscribe callback.
                previewFileCache
                    .savePreview(baseFilterModel.filterId, filteredBitmap)
                    .subscribe { uri -> emitPreviewUri(emitter, baseFilterModel, uri) }

            } catch (e: IOException) {
                // Only an IOException is caught here. Any other exception thrown in this lambda
                // reaches the emitter as an error, which the repository turns into Uri.EMPTY.
                emitter.onSuccess(
                    FilteredBitmapData(
                        filterId = baseFilterModel.filterId,
                        filteredBitmapUri = Uri.EMPTY
                    )
                )
            }
        }
    }

    private fun emitPreviewUri(
        emitter: SingleEmitter<FilteredBitmapData>,
        baseFilterModel: BaseFilterModel,
        uri: Uri
    ) {
        emitter.onSuccess(
            FilteredBitmapData(
                filterId = baseFilterModel.filterId,
                filteredBitmapUri = uri
            )
        )
    }

    private fun isAssetUrl(baseFilterModel: BaseFilterModel): Boolean {
        return when {
            baseFilterModel.filterPreviewUrl.isNullOrEmpty() -> false
            URLUtil.isHttpUrl(baseFilterModel.filterPreviewUrl) -> false
            URLUtil.isHttpsUrl(baseFilterModel.filterPreviewUrl) -> false
            else -> true
        }
    }
}
