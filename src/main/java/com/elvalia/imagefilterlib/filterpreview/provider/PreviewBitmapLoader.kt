/*
 * Supplies previews stored at an http or https URL. createPreview returns a lazy Single which,
 * once subscribed, downloads the URL through FileBox, decodes the file into a Bitmap, saves it
 * with PreviewFileCache and emits the filter id with the cached Uri. The bitmap argument is
 * unused. A missing URL or an unreadable download path still succeeds, with Uri.EMPTY.
 */
package com.elvalia.imagefilterlib.filterpreview.provider

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.URLUtil
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxState as FileBoxResponse
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.filterpreview.cache.PreviewFileCache
import com.elvalia.imagefilterlib.filterpreview.model.FilteredBitmapData
import io.reactivex.Single
import io.reactivex.SingleEmitter

class PreviewBitmapLoader(
    private val fileBox: FileBox,
    private val previewFileCache: PreviewFileCache
) : PreviewProvider {

    override fun isSupported(baseFilterModel: BaseFilterModel) = baseFilterModel.isHttpPreviewUrl()

    override fun createPreview(bitmap: Bitmap?, baseFilterModel: BaseFilterModel): Single<FilteredBitmapData> {
        return Single.create { emitter ->
            fetchPreview(baseFilterModel, emitter)
        }
    }

    private fun fetchPreview(
        baseFilterModel: BaseFilterModel,
        emitter: SingleEmitter<FilteredBitmapData>
    ) {
        // createPreview does not check isSupported, so an empty URL can still arrive here.
        if (baseFilterModel.filterPreviewUrl.isNullOrEmpty()) {
            emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
            return
        }

        val previewFileRequest = FileBoxRequest(baseFilterModel.filterPreviewUrl!!)
        // Disposing the Single also disposes this download subscription.
        emitter.setDisposable(fileBox.download(previewFileRequest)
            .filter { it.isCompleteOrError() }
            .subscribe { onFileBoxResponse(emitter, baseFilterModel, it) })
    }

    /**
     * Intermediate download states are dropped. Both Completed and Failed reach onFileBoxResponse,
     * which looks only at the record's readable path.
     */
    private fun FileBoxResponse.isCompleteOrError() = this is FileBoxResponse.Completed || this is FileBoxResponse.Failed

    private fun onFileBoxResponse(
        emitter: SingleEmitter<FilteredBitmapData>,
        baseFilterModel: BaseFilterModel,
        response: FileBoxResponse
    ) {
        val readableFilePath = response.record.getReadableFilePath() ?: ""
        readableFilePath.let {
            if (readableFilePath.isEmpty().not()) {
                // decodeFile returns null when the file cannot be decoded, and that null goes to
                // savePreview unchanged; a cache error fails the Single.
                val bitmap = BitmapFactory.decodeFile(readableFilePath)
                previewFileCache.savePreview(baseFilterModel.filterId, bitmap)
                    .subscribe({ uri -> emitResult(emitter, baseFilterModel, uri) }, { error -> emitter.onError(error) })
            } else {
                emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
            }
        }
    }

    private fun emitResult(
        emitter: SingleEmitter<FilteredBitmapData>,
        baseFilterModel: BaseFilterModel,
        uri: Uri
    ) {
        emitter.onSuccess(
            FilteredBitmapData(
                baseFilterModel.filterId,
                uri
            )
        )
    }

    /**
     * Requires a non-empty URL whose scheme URLUtil recognises as http or https.
     */
    private fun BaseFilterModel.isHttpPreviewUrl() =
        filterPreviewUrl.isNullOrEmpty().not() && (URLUtil.isHttpUrl(filterPreviewUrl) || URLUtil.isHttpsUrl(filterPreviewUrl))
}
