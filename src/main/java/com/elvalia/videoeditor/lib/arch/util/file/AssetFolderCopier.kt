/*
 * Copies files from an asset folder into a folder of the same name under external storage plus
 * R.string.directory. It can also count files on either side, so callers can compare the two
 * counts. copyAssetFolder emits the target folder once every asset in it is handled. Files already
 * present are kept, so a second run only adds missing ones.
 */
package com.elvalia.videoeditor.lib.arch.util.file

import android.content.Context
import android.content.res.AssetManager
import android.os.Environment
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.io.FileOutputStream

class AssetFolderCopier(context: Context) {

    private val context: Context = context.applicationContext
    private val assetManager: AssetManager = this.context.assets

    /**
     * No separator is added, so folder names are appended straight onto this root string.
     */
    private val externalRootDir: String = Environment.getExternalStorageDirectory().toString() +
        this.context.getString(R.string.directory)


    fun getFolder(folderName: String) = File(externalRootDir + folderName)

    fun countFiles(folderName: String): Int {
        val folder = File(externalRootDir + folderName)
        // listFiles returns null when the folder is missing or not a directory, and then zero
        // is returned.
        return folder.listFiles()?.size ?: 0
    }

    /**
     * Returns zero when the AssetManager returns null for the folder.
     */
    fun countAssets(folderName: String): Int = assetManager.list(folderName)?.size ?: 0

    /**
     * The copying runs on the subscribing thread when the Single is subscribed.
     */
    fun copyAssetFolder(assetFolderName: String): Single<File> {
        return Single.create(SingleOnSubscribe<File> {
            copyAssetFolderTask(assetFolderName, it)
        })
    }

    /**
     * Any failing file stops the loop and emits an error. Files copied before it stay on disk.
     */
    private fun copyAssetFolderTask(assetFolderName: String, emitter: SingleEmitter<File>) {
        try {
            val files = assetManager.list(assetFolderName)
            files?.forEach { file ->
                copyAssetFile(
                    externalRootDir,
                    assetFolderName,
                    file
                )
            }
            // Emitted after every listed asset was copied or skipped. An empty or null listing
            // still succeeds.
            emitter.onSuccess(File("$externalRootDir$assetFolderName/"))

        } catch (exception: Exception) {
            emitter.onError(exception)
        }

    }

    /**
     * Example: folder "stickers" and name "a.png" read asset "stickers/a.png" and write rootDir +
     * "stickers/a.png".
     */
    private fun copyAssetFile(rootDir: String, folder: String, name: String) {

        try {
            val inStream = assetManager.open("$folder/$name")
            val file = File("$rootDir$folder/$name")
            if (file.exists()) {
                //File already copied dont generate it again
                inStream.close()
                // An existing file is never compared or overwritten, even if its content differs
                // from the asset.
                return
            }

            val folderToCreate = File("$rootDir$folder")
            folderToCreate.mkdirs()
            inStream.use {
                FileOutputStream(file).use { output ->

                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = inStream.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                }
            }

        } catch (exception: Exception) {
            // The error is reported, then rethrown as IllegalStateException, which
            // copyAssetFolderTask turns into onError.
            BugReporter.reportError(exception)
            throw IllegalStateException("Error while opening assetMamanger: ${exception.message}")
        }
    }
}
