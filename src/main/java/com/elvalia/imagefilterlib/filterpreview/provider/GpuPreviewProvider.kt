/*
 * Renders previews for filters without a preview URL by running the source bitmap through a
 * GPUImage filter built by FilterCreator, then saving the output through PreviewFileCache. One
 * GPUImage is reused across calls: it receives a bitmap only on the first usable call, and later
 * calls change just its filter. Each created filter is destroyed once its output has been saved or
 * found unusable. Every outcome, failures included, is emitted as a success, with Uri.EMPTY when
 * no file was made. Because calls share the GPUImage state they must run one at a time, which the
 * repository's concatMapSingle ensures.
 */
package com.elvalia.imagefilterlib.filterpreview.provider

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.filterpreview.FilterCreator
import com.elvalia.imagefilterlib.filterpreview.cache.PreviewFileCache
import com.elvalia.imagefilterlib.filterpreview.model.FilteredBitmapData
import io.reactivex.Single
import io.reactivex.SingleEmitter
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class GpuPreviewProvider(
    context: Context,
    private val previewFileCache: PreviewFileCache
) : PreviewProvider {

    /**
     * Becomes true after the first setImage, and from then on bitmaps passed to createPreview are
     * not loaded into gpuImage.
     */
    private var isBitmapSet = false

    private val gpuImage = GPUImage(context)

    private val gpuFilterFactory = FilterCreator(context.applicationContext)

    override fun isSupported(baseFilterModel: BaseFilterModel): Boolean {
        // Never overlaps with AssetPreviewProvider, which requires a non-empty URL.
        return baseFilterModel.filterPreviewUrl.isNullOrEmpty()
    }

    override fun createPreview(
        bitmap: Bitmap?,
        baseFilterModel: BaseFilterModel
    ): Single<FilteredBitmapData> {
        return Single.create { emitter ->

            //check bitmap is recycled or not
            if (bitmap == null || bitmap.isRecycled) {
                emitter.onSuccess(
                    FilteredBitmapData(
                        filterId = baseFilterModel.filterId,
                        filteredBitmapUri = Uri.EMPTY
                    )
                )
                return@create
            }

            if (!isBitmapSet) {
                gpuImage.setImage(bitmap)
                isBitmapSet = true
            }

            // blockingFirst blocks the calling thread until FilterCreator yields its first
            // successful result; the repository calls this on the io scheduler.
            val gpuImageFilter =
                gpuFilterFactory
                    .createFilter(baseFilterModel)
                    .filter { it.isSuccess() }
                    .map { it.data!! }
                    .blockingFirst()

            //change gpu image filter
            gpuImage.setFilter(gpuImageFilter)

            //get bitmap's filtered version
            val bitmapWithFilterApplied = gpuImage.bitmapWithFilterApplied

            // A null or recycled render result gives Uri.EMPTY, and the filter is destroyed on
            // this path.
            if (bitmapWithFilterApplied == null || bitmapWithFilterApplied.isRecycled) {
                gpuImageFilter.destroy()
                emitter.onSuccess(
                    FilteredBitmapData(
                        filterId = baseFilterModel.filterId,
                        filteredBitmapUri = Uri.EMPTY
                    )
                )
                return@create
            }

            //create new file
            previewFileCache.savePreview(baseFilterModel.filterId, bitmapWithFilterApplied)
                .doOnSuccess { uri -> destroyFilter(gpuImageFilter, uri) }
                .doOnError { gpuImageFilter.destroy() }
                .subscribe({ uri ->
                    emitPreviewUri(emitter, baseFilterModel, uri)
                }, { error ->
                    emitPreviewError(emitter, baseFilterModel, error)
                })
        }
    }

    private fun destroyFilter(gpuImageFilter: GPUImageFilter, uri: Uri) {
        gpuImageFilter.destroy()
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

    /**
     * A save error still resolves as a success with Uri.EMPTY, so the repository's chain moves on
     * to the next filter.
     */
    private fun emitPreviewError(
        emitter: SingleEmitter<FilteredBitmapData>,
        baseFilterModel: BaseFilterModel,
        error: Throwable
    ) {
        emitter.onSuccess(
            FilteredBitmapData(
                filterId = baseFilterModel.filterId,
                filteredBitmapUri = Uri.EMPTY
            )
        )
    }
}
