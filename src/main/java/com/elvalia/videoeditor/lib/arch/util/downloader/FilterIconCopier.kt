/*
 * Copies each filter curve raw resource from DataSet.filterIconList into the app's files
 * directory, using the file name from CurveItem.getFileName. copyFilterIconsAsync starts the work
 * on the RxJava io scheduler and keeps no handle to it. Each existing copy is deleted and
 * rewritten, so every run refreshes all curve files.
 */
package com.elvalia.videoeditor.lib.arch.util.downloader

import android.app.Application
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.DataSet
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class FilterIconCopier(private val application: Application) {

    /**
     * Fire-and-forget: the returned Disposable is dropped, and subscribe() is given no error
     * handler.
     */
    fun copyFilterIconsAsync() {
        Completable.create(CompletableOnSubscribe { emitter -> runCopyFilterIcons(emitter) })
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun runCopyFilterIcons(emitter: CompletableEmitter) {
        copyFilterIcons()
        emitter.onComplete()
    }

    private fun copyFilterIcons() {
        val destinationFilePath = application.filesDir.absolutePath + File.separator
        // Each element is read as a CurveItem, so the list must hold only CurveItem instances.
        val filterItemList = DataSet.filterIconList as List<CurveItem>
        val destinationDir = File(destinationFilePath)

        if (!destinationDir.exists()) destinationDir.mkdir()

        for (filterItem in filterItemList) {
            val fileName = filterItem.getFileName(application)
            val destinationFile = File(destinationDir, fileName)

            // If an old copy cannot be deleted, the whole method returns, and the items after it
            // are not copied.
            if (destinationFile.exists()) if (!destinationFile.delete()) return
            if (!destinationFile.exists()) {
                val srcResourceId = filterItem.curve
                // A failed copy removes the partial file, leaving that curve absent rather than
                // truncated.
                if (!copyRawResource(srcResourceId, destinationFile)) destinationFile.delete()
            }
        }

    }

    /**
     * Returns true only after every byte is copied. Open, read and write failures are printed and
     * return false instead of throwing.
     */
    private fun copyRawResource(srcResourceId: Int, dest: File): Boolean {
        try {
            val `in` = application.resources.openRawResource(srcResourceId)
            val out = FileOutputStream(dest)

            try {
                val buff = ByteArray(1024)
                var read = 0
                // Copying stops when read returns 0 or -1.
                while ({ read = `in`.read(buff);read }() > 0) {
                    out.write(buff, 0, read)
                }
            } finally {
                `in`.close()
                out.close()
            }

            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }
}
