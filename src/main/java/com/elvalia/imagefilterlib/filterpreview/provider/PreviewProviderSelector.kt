/*
 * Holds the preview providers, which share one PreviewFileCache, and returns the first provider
 * that supports a given filter model.
 */
package com.elvalia.imagefilterlib.filterpreview.provider

import android.content.Context
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxProvider
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.filterpreview.cache.PreviewFileCache

class PreviewProviderSelector(private val context: Context) {

    private val previewFileCache = PreviewFileCache(context)

    private val fileBox =
        FileBoxProvider.provideFileBox(context, FileBoxConfig.createDefault())

    private val providers = arrayListOf<PreviewProvider>()

    /**
     * Order matters because find returns the first match. The GPU provider takes empty URLs and
     * the asset provider takes non-HTTP paths, so PreviewBitmapLoader is asked only about HTTP and
     * HTTPS URLs.
     */
    init {
        providers.add(GpuPreviewProvider(context, previewFileCache))
        providers.add(AssetPreviewProvider(context, previewFileCache))
        providers.add(PreviewBitmapLoader(fileBox, previewFileCache))
    }

    /**
     * Returns null when no provider claims the model, and the repository then emits Uri.EMPTY for
     * that filter.
     */
    fun findProvider(baseFilterModel: BaseFilterModel): PreviewProvider? {
        return providers.find { it.isSupported(baseFilterModel) }
    }
}
