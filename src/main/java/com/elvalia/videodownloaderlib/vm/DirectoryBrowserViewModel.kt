/*
 * Lists the subfolders of a chosen folder and builds the breadcrumb trail from that folder up to
 * the external storage root, publishing both through LiveData. openDirectory drives everything: it
 * records the requested path, rebuilds the trail, then scans the folder. Each call replaces both
 * lists instead of changing them in place. Values are sent with postValue, so callers need not be
 * on the main thread. The save path preference is exposed separately and does not affect browsing.
 */
package com.elvalia.videodownloaderlib.vm

import android.content.Context
import android.os.Environment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.file.DirectoryModel
import com.elvalia.videodownloaderlib.util.cache.PreferenceLiveData
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates
import com.elvalia.videodownloaderlib.util.extensions.getSavePath

import java.io.File

class DirectoryBrowserViewModel(private val preferenceUpdates: PreferenceUpdates) : ViewModel() {

    private var directoryList = mutableListOf<DirectoryModel>()
    private val directories = MutableLiveData<List<DirectoryModel>>()
    private var pathList = mutableListOf<DirectoryModel>()
    private val pathItems = MutableLiveData<List<DirectoryModel>>()
    private var currentDirectory: DirectoryModel? = null

    fun getDirectories(): LiveData<List<DirectoryModel>> = directories

    fun getPathItems(): LiveData<List<DirectoryModel>> = pathItems

    /**
     * Observes the string under "key_save_path_preference", falling back to whatever getSavePath()
     * returns for the same preferences.
     */
    fun getSavePathPreference(): PreferenceLiveData<String?> = preferenceUpdates.observeString(
        "key_save_path_preference", preferenceUpdates.preferences.getSavePath()
    )

    fun openDirectory(path: String, context: Context) {
        // Set before the scan, so getCurrentDirectory reports the requested path even when listing
        // it fails.
        currentDirectory = DirectoryModel(path = path)
        buildPathItems(path, context)
        val dir = File(path)
        val list = mutableListOf<DirectoryModel>()
        // listFiles() returns null when the path is not a readable directory; the list then stays
        // empty and an empty list is posted. Plain files are dropped, and the order is whatever
        // the file system returns.
        dir.listFiles()?.asSequence()
            ?.filter { it.isDirectory }
            ?.forEach { list.add(DirectoryModel(it.name, it.absolutePath)) }
        // A fresh list is assigned, so a list posted earlier is never changed afterwards.
        directoryList = list
        directories.postValue(directoryList)
    }

    // Walks up from the given path to the storage root, collecting each level.
    private fun buildPathItems(
        path: String,
        context: Context
    ) {
        pathList = mutableListOf()
        // This is an exact string comparison, so the same folder written with a trailing slash
        // goes to the walking branch instead.
        if (path == Environment.getExternalStorageDirectory().toString()) {
            pathList.add(
                DirectoryModel(
                    context.getString(R.string.root_folder),
                    Environment.getExternalStorageDirectory().toString()
                )
            )
        } else {
            var safDir: File? = File(path)
            // The given path is added before any check. The loop stops on reaching the storage
            // root or the top of the file system.
            do {
                val name = safDir?.name ?: ""
                val absolutePath = safDir?.absolutePath ?: ""
                pathList.add(DirectoryModel(name, absolutePath))
                // Example with root /storage/emulated/0 and path /storage/emulated/0/Movies/Clips:
                // Clips is added, then Movies, and then the parent equals the root and the loop
                // ends. A path outside the root climbs all the way to "/".
                safDir = safDir?.parentFile
            } while (safDir != null && safDir.path != Environment.getExternalStorageDirectory().toString())
            // The root entry is always added last, so the trail runs from the deepest folder to
            // the root, under the root_folder label.
            pathList.add(
                DirectoryModel(
                    context.getString(R.string.root_folder),
                    Environment.getExternalStorageDirectory().toString()
                )
            )
        }
        pathItems.postValue(pathList)
    }

    fun getCurrentDirectory(): DirectoryModel? = currentDirectory
}
