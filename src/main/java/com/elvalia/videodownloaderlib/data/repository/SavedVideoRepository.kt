/*
 * Manages downloaded videos on disk. Each video file has a JSON sidecar in the video directory,
 * which Gson maps to SavedVideoItem and which holds the video path, the sidecar's own path, the
 * name and a private flag. getSavedFiles reads these sidecars to build the visible list.
 * deleteFiles, updateFileName and moveFilesToPrivateFolder change the video files, then delete or
 * rewrite the matching sidecars so each video stays paired with its sidecar. Every operation does
 * its blocking file work inside an Rx create block, so it runs only on subscription, on whatever
 * scheduler the caller picks.
 */
package com.elvalia.videodownloaderlib.data.repository

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.elvalia.videodownloaderlib.data.file.FileUpdateRequest
import com.elvalia.videodownloaderlib.data.file.FileUpdateResult
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.util.extensions.emitIfNotDisposed
import com.elvalia.videodownloaderlib.util.extensions.getVideoDir
import com.elvalia.videodownloaderlib.util.extensions.removeMp4Extension
import com.elvalia.videodownloaderlib.util.extensions.scanMediaFile
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class SavedVideoRepository(private val context: Context) {

    /**
     * All methods use this to read and write sidecars, so the JSON on disk is whatever Gson makes
     * of SavedVideoItem.
     */
    private val gson = Gson()

    fun getSavedFiles(): Single<List<SavedVideoItem>> {
        return Single.create { emitter: SingleEmitter<List<SavedVideoItem>> ->
            try {
                with(context) {
                    // Any file whose name merely contains json counts as a sidecar. listFiles
                    // returns null when the directory is missing or unreadable, and the safe calls
                    // turn that into an empty list rather than an error.
                    val cacheFiles =
                        File(getVideoDir()).listFiles()?.filter { file -> file.name.contains("json") }
                    val savedVideoItems: MutableList<SavedVideoItem> = mutableListOf()
                    cacheFiles?.forEach { cacheFile ->
                        val cacheFileText = cacheFile.readText()
                        val cacheFileItem =
                            gson.fromJson(cacheFileText, SavedVideoItem::class.java)
                        // Private items are left out, and so are items whose video file no longer
                        // exists. A sidecar with a null path throws here and fails the whole
                        // Single through onError.
                        if (!cacheFileItem.isPrivate && File(cacheFileItem.path!!).exists()) {
                            savedVideoItems.add(cacheFileItem)
                        }
                    }
                    emitter.onSuccess(savedVideoItems)
                }
            } catch (exception: Exception) {
                emitter.onError(exception)
            }
        }
    }


    fun deleteFiles(fileUpdateRequest: FileUpdateRequest): Single<FileUpdateResult> {
        return Single.create { emitter: SingleEmitter<FileUpdateResult> ->
            try {
                // cachePaths drives the loop and paths is read at the same index, so both lists
                // must line up. An index past the end of paths throws after the earlier pairs are
                // already deleted.
                fileUpdateRequest.cachePaths.forEachIndexed { index, cachePath ->

                    val actualFile = File(fileUpdateRequest.paths[index])
                    val cacheFile = File(cachePath)

                    actualFile.delete()
                    cacheFile.delete()

                    context.scanMediaFile(fileUpdateRequest.paths[index])
                }

                emitter.onSuccess(FileUpdateResult.Success(fileUpdateRequest))
            } catch (exception: Exception) {
                // Failures arrive as a successful Single carrying FileUpdateResult.Error, so
                // subscribers see them in onSuccess and never in onError; updateFileName works the
                // same way.
                emitter.onSuccess(FileUpdateResult.Error(exception))
            }
        }
    }


    fun updateFileName(fileUpdateRequest: FileUpdateRequest): Single<FileUpdateResult> {
        return Single.create { emitter: SingleEmitter<FileUpdateResult> ->
            try {
                // Only the first path and the first cache path are used. The renamed file stays in
                // the same directory, and newName becomes its whole file name, extension included.
                val actualFile = File(fileUpdateRequest.paths.first())

                val renamedFile =
                    File("${actualFile.parentFile?.absolutePath}/${fileUpdateRequest.newName}")

                // A failed rename throws IllegalStateException through error(). The catch turns it
                // into a FileUpdateResult.Error before any sidecar is touched.
                if (!actualFile.renameTo(renamedFile)) {
                    error("Could not rename ${actualFile.absolutePath} to ${renamedFile.absolutePath}")
                }

                val cacheFile = File(fileUpdateRequest.cachePaths.first())
                val fileContent = cacheFile.readText()

                // The sidecar text has already been read, so the old sidecar can be removed; its
                // replacement is written below under a new name.
                cacheFile.delete()

                // getVideoDir's result is joined directly to the file name. The name is
                // removeMp4Extension(newName), an underscore, the current epoch millis and .json,
                // so a rename at 1700000000000 ms ends in _1700000000000.json.
                val newCacheFileLocation =
                    context.getVideoDir() + "${fileUpdateRequest.newName.removeMp4Extension()}_${System.currentTimeMillis()}.json"

                // The stored item is copied with the new video path, the new sidecar path and the
                // new name; every other field keeps the value read from disk.
                gson.fromJson(fileContent, SavedVideoItem::class.java)
                    .copy(
                        path = renamedFile.absolutePath,
                        cachePath = newCacheFileLocation,
                        name = fileUpdateRequest.newName
                    ).run {
                        val updatedRequestJson = gson.toJson(this)
                        File(newCacheFileLocation).bufferedWriter().use { out ->
                            out.write(updatedRequestJson)
                        }
                    }

                emitter.onSuccess(FileUpdateResult.Success(fileUpdateRequest))
            } catch (exception: Exception) {
                emitter.onSuccess(FileUpdateResult.Error(exception))
            }
        }
    }

    /**
     * Returns an Observable that emits one FileUpdateResult, Success or Error, and then completes
     * from the finally block in either case.
     */
    fun moveFilesToPrivateFolder(fileUpdateRequest: FileUpdateRequest): Observable<FileUpdateResult> {
        return Observable.create { emitter: ObservableEmitter<FileUpdateResult> ->

            var source: FileChannel? = null
            var destination: FileChannel? = null


            try {
                //create folder
                fileUpdateRequest.privateCachePaths.forEach {
                    val privateFile = File(it)
                    if (privateFile.parentFile?.exists() != true) {
                        privateFile.parentFile?.mkdirs()
                    }

                    if (!privateFile.exists()) {
                        privateFile.createNewFile()
                    }
                }


                //copy files
                fileUpdateRequest.paths.forEachIndexed { index, path ->

                    val actualFile = File(path)
                    // privateCachePaths and cachePaths are read at the same index as paths, so all
                    // three lists must be parallel.
                    val privateFile = File(fileUpdateRequest.privateCachePaths[index])

                    // The previous iteration's channels are closed before being replaced; the last
                    // pair is closed in finally.
                    source?.close()
                    destination?.close()
                    source = FileInputStream(actualFile).channel
                    destination = FileOutputStream(privateFile).channel
                    // Copies the whole source into the private file starting at position 0;
                    // FileOutputStream has already truncated that file.
                    destination?.transferFrom(source, 0, source!!.size());

                    val cacheFile = File(fileUpdateRequest.cachePaths[index])
                    // The sidecar is read before the original video is deleted.
                    val fileContent = cacheFile.readText()

                    actualFile.delete()

                    // A media-scanner broadcast is sent for the deleted original's file URI, one
                    // per file.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(actualFile)
                    context.sendBroadcast(intent)

                    // Inside run, this is the parsed item. The old sidecar is removed, and a new
                    // one named from the item's name plus millis records the private path and
                    // isPrivate = true, which hides the item from getSavedFiles. A null name
                    // throws here.
                    gson.fromJson(fileContent, SavedVideoItem::class.java).run {
                        cacheFile.delete()
                        val newCacheFileLocation =
                            context.getVideoDir() + "${this@run.name!!.removeMp4Extension()}_${System.currentTimeMillis()}.json"
                        File(newCacheFileLocation).bufferedWriter()
                            .use { out -> out.write(gson.toJson(this@run.copy(path = privateFile.absolutePath, cachePath = newCacheFileLocation, isPrivate = true))) }
                    }

                }

                emitter.emitIfNotDisposed(FileUpdateResult.Success(fileUpdateRequest))
            } catch (exception: Exception) {
                // Errors are emitted as an Error item through onNext, not onError. Files handled
                // before the failure stay moved.
                emitter.onNext(FileUpdateResult.Error(exception))
            } finally {
                source?.close()
                destination?.close()
                emitter.onComplete()
            }
        }
    }
}
