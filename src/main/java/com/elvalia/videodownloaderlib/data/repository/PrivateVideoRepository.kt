/*
 * Manages videos kept in app-private storage, each described by a JSON SavedVideoItem file in the
 * saved-files cache folder. getSavedFiles reads those JSON files and keeps the private entries.
 * deleteFiles removes pairs of a video and its JSON file. moveFilesToGallery copies private videos
 * to public paths, asks the media scanner to index them and rewrites their JSON as non-private.
 * All work runs inside Rx create blocks, so nothing happens until subscription, and the request's
 * path lists are matched by index.
 */
package com.elvalia.videodownloaderlib.data.repository

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.elvalia.videodownloaderlib.data.file.FileUpdateRequest
import com.elvalia.videodownloaderlib.data.file.FileUpdateResult
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.util.extensions.removeMp4Extension
import com.elvalia.videodownloaderlib.util.extensions.getVideoDir as getSavedFilesCacheFolder
import com.elvalia.videodownloaderlib.util.extensions.emitIfNotDisposed as safeOnNext
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class PrivateVideoRepository(private val context: Context) {

    private val gson = Gson()

    fun getSavedFiles(): Single<List<SavedVideoItem>> {
        return Single.create { emitter ->
            try {
                // listFiles returns null when the folder is missing or unreadable, which leads to
                // an empty list being emitted. Any file whose name contains "json" anywhere is
                // parsed.
                val fileList = File(context.getSavedFilesCacheFolder()).listFiles()
                    ?.filter { it.name.contains("json") }

                val videosInfoList = mutableListOf<SavedVideoItem>()
                fileList?.forEach {
                    val json = it.readText(Charsets.UTF_8)
                    val item = gson.fromJson(json, SavedVideoItem::class.java)
                    // Non-private items are skipped. A file that cannot be parsed stops the whole
                    // scan and reaches onError.
                    if (item.isPrivate) {
                        videosInfoList.add(item)
                    }
                }
                emitter.onSuccess(videosInfoList)

            } catch (ex: Exception) {
                emitter.onError(ex)
            }
        }
    }

    fun deleteFiles(fileUpdateRequest: FileUpdateRequest): Single<FileUpdateResult> {
        return Single.create { emitter ->
            try {
                // The loop walks cachePaths and reads paths at the same index, so a shorter paths
                // list throws and is reported as an Error result.
                fileUpdateRequest.cachePaths.forEachIndexed { index, cachePath ->

                    val file = File(fileUpdateRequest.paths[index])
                    val cacheFile = File(cachePath)

                    file.delete()
                    cacheFile.delete()
                }

                emitter.onSuccess(FileUpdateResult.Success(fileUpdateRequest))
            } catch (ex: Exception) {
                // Failures arrive through onSuccess as FileUpdateResult.Error rather than through
                // onError, so subscribers handle both outcomes in one place.
                emitter.onSuccess(FileUpdateResult.Error(ex))
            }
        }
    }

    fun moveFilesToGallery(fileUpdateRequest: FileUpdateRequest): Observable<FileUpdateResult> {
        return Observable.create { emitter ->

            var source: FileChannel? = null
            var destination: FileChannel? = null

            try {
                // Every destination file and its parent folders are created before any copy
                // starts.
                fileUpdateRequest.paths.forEach {
                    val file = File(it)
                    if (file.parentFile?.exists() != true) {
                        file.parentFile?.mkdirs()
                    }

                    if (!file.exists()) {
                        file.createNewFile()
                    }
                }

                fileUpdateRequest.privateCachePaths.forEachIndexed { index, privateCachePath ->
                    val file = File(privateCachePath)

                    val destinationFile = File(fileUpdateRequest.paths[index])
                    // The whole private file is copied from offset 0. FileOutputStream truncates
                    // the empty placeholder first.
                    source = FileInputStream(file).channel
                    destination = FileOutputStream(destinationFile).channel
                    destination?.transferFrom(source, 0, source!!.size())
                    source?.close()
                    destination?.close()

                    // The old JSON is read before the private video is deleted. It is then parsed,
                    // deleted, and used as the base of the new record.
                    val cacheFile = File(fileUpdateRequest.cachePaths[index])
                    val json = cacheFile.readText(Charsets.UTF_8)
                    file.delete()

                    // The new file's Uri is broadcast so the media scanner adds it to the gallery.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(destinationFile)
                    context.sendBroadcast(intent)

                    val item = gson.fromJson(json, SavedVideoItem::class.java)
                    cacheFile.delete()

                    // The new JSON name is the item name passed through removeMp4Extension, plus
                    // "_", the current time in milliseconds and ".json". For example, a stripped
                    // name "clip" at time 12345 gives "clip_12345.json" after the cache folder
                    // string.
                    val cachedFile = context.getSavedFilesCacheFolder() + item.name!!.removeMp4Extension() +
                            "_${System.currentTimeMillis()}.json"

                    val fileWriter = File(cachedFile).bufferedWriter()
                    fileWriter.use { out ->
                        out.write(
                            gson.toJson(
                                item.copy(
                                    path = destinationFile.absolutePath,
                                    cachePath = cachedFile,
                                    isPrivate = false
                                )
                            )
                        )
                    }
                }

                // Only one result is sent per subscription: this Success after every file is
                // moved, or an Error from the catch block.
                emitter.safeOnNext(FileUpdateResult.Success(fileUpdateRequest))
            } catch (ex: Exception) {
                // An exception ends the loop early, so files already moved stay moved. The error
                // is sent as a next value, not as onError.
                emitter.onNext(FileUpdateResult.Error(ex))
            } finally {
                // This closes any channels left open by a failed copy; closing an already closed
                // FileChannel has no effect. onComplete then runs on both paths, so the stream
                // ends right after its single result.
                source?.close()
                destination?.close()
                emitter.onComplete()

            }
        }
    }

}
