/*
 * Applies a filter group to a bitmap on the GPU and writes the result as a JPEG under the app
 * cache directory, reporting progress as a stream of Resource values. saveFilteredBitmap checks
 * the input, builds the filter through FilterGroupMapper, renders it with GPUImage, then hands the
 * bitmap to saveBitmapToFile, which returns the written path. A run emits loading first, then an
 * error or a success, then completes.
 */
package com.elvalia.imagefilterlib.save

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.imagefilterlib.FilterGroupMapper
import com.elvalia.imagefilterlib.FilterGroupViewState
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.Resource
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import jp.co.cyberagent.android.gpuimage.GPUImage

class BitmapSaver(context: Context) {

    //context
    private val context = context.applicationContext

    //filter group mapper
    private val filterGroupMapper = FilterGroupMapper(this.context)

    fun saveFilteredBitmap(bitmap: Bitmap?, filterGroupViewState: FilterGroupViewState): Observable<Resource<BitmapSaveResult>> {

        // Nothing runs until subscription: rendering and the file write happen on whatever thread
        // the subscriber's scheduler gives, and each new subscription repeats the whole save under
        // a new file name.
        return Observable.create { emitter ->

            //emit loading
            emitter.onNext(Resource.loading(null))

            //if bitmap is null, emit error
            if (bitmap == null) {
                // Bad input is reported as an error Resource followed by onComplete, not through
                // onError, so subscribers see every failure as a value in the stream.
                emitter.onNext(
                    Resource.error(
                        null,
                        IllegalArgumentException("Can not save bitmap. Bitmap is null.")
                    )
                )
                emitter.onComplete()
                // Leaves only the create lambda, so rendering and saving are skipped after the
                // error.
                return@create
            }

            //if bitmap is recycled, emit error
            if (bitmap.isRecycled) {
                emitter.onNext(
                    Resource.error(
                        null,
                        IllegalArgumentException("Can not save bitmap. Bitmap is recycled.")
                    )
                )
                emitter.onComplete()
                return@create
            }

            try {

                // Holds either the rendered copy or, when the filter group is empty, the caller's
                // own bitmap object, which the result then shares with the caller.
                val filteredBitmap: Bitmap

                //filter is not empty,  produce filter bitmap
                if (!filterGroupViewState.isEmpty) {

                    // A new GPUImage is built on every call, so no rendering state carries over
                    // between saves.
                    val filterImage = GPUImage(context)

                    val appliedFilterGroup = filterGroupMapper.applyFilterValues(filterGroupViewState)

                    filterImage.setFilter(appliedFilterGroup)

                    filterImage.setImage(bitmap)

                    // The rendered output is copied into a mutable ARGB_8888 bitmap, and that copy
                    // is what gets saved and returned.
                    filteredBitmap = filterImage.bitmapWithFilterApplied
                        .copy(Bitmap.Config.ARGB_8888, true)
                } else {

                    //use source bitmap for saving since filter is empty
                    filteredBitmap = bitmap
                }

                //save bitmap to file
                val savePath = saveBitmapToFile(filteredBitmap)

                //create result
                val bitmapSaveResult = BitmapSaveResult(filteredBitmap, savePath)

                //emit success
                emitter.onNext(Resource.success(bitmapSaveResult))
                emitter.onComplete()

            } catch (e: Exception) {

                // Any exception from mapping, rendering or file I/O ends up here; only its message
                // is appended to the new exception's text, and the original exception is not
                // attached as a cause.
                emitter.onNext(
                    Resource.error(
                        null,
                        IllegalArgumentException(
                            "Error occured while saving drip bitmap to file.." +
                                    "${e.message ?: ""}"
                        )
                    )
                )
                emitter.onComplete()
            }
        }
    }

    /**
     * Builds the path by plain concatenation of cacheDir, the R.string.directory text and the
     * millisecond timestamp. The resource text must therefore start and end with a separator for
     * the file to land in its own folder. Two saves within the same millisecond get the same path,
     * and the later write overwrites the earlier file.
     */
    private fun saveBitmapToFile(bitmapToSave: Bitmap): String {

        //create file name
        val imageName = System.currentTimeMillis().toString()

        //create file path
        val imagePath = context.cacheDir.toString() +
                context.getString(R.string.directory) +
                "$imageName.jpg"

        val imageFile = File(imagePath)
        // Creates any missing folders first, since FileOutputStream throws FileNotFoundException
        // when the parent directory is absent; mkdirs returning false for an existing folder is
        // harmless.
        imageFile.parentFile?.mkdirs()

        val stream = FileOutputStream(imagePath)
        try {
            // Quality 100 is the top of the 0–100 JPEG range; JPEG keeps no alpha channel, so
            // transparent pixels are not preserved.
            bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
        } finally {
            // Closes the stream even when compress or flush throws; the exception still propagates
            // to the catch in saveFilteredBitmap.
            stream.close()
        }

        // The same string used to open the stream is returned and becomes
        // BitmapSaveResult.savedPath.
        return imagePath
    }
}
