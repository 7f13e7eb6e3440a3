/*
 * Manages image files in app storage. It deletes PNG or GIF files except filigran ones, tests
 * paths for image extensions, saves bitmaps as PNG, and copies the three filigran drawables to
 * files. The filigran copies are written as FiligranType constant name plus ".png" in
 * MediaFileUtils' internal files dir. getFiligranPath builds that same path, so it should be used
 * after saveFiligranImages has run.
 */
package com.elvalia.videoeditor.lib.arch.util.file

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter
import com.elvalia.videoeditor.lib.util.MediaFileUtils
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.elvalia.stickerkeyboardlib.util.file.FileType
import java.io.File
import java.io.FileOutputStream

object ImageFileHelper {
    fun deletePngFiles(context: Context) {
        deleteNonFiligranFiles(context, ".png")
    }

    fun deleteGifFiles(context: Context) {
        deleteNonFiligranFiles(context, ".gif")
    }

    /**
     * Deletes files in filesDir whose names end with fileSuffix (matched case-sensitively), unless
     * the lowercased name contains "filigran". Example: with ".png", "FILIGRAN_480.png" is kept
     * and "frame.png" is deleted.
     */
    fun deleteNonFiligranFiles(context: Context, fileSuffix: String) {
        val directory = File(context.filesDir.absolutePath)
        // A null listing (missing or unreadable dir) means nothing is deleted.
        val files = directory.listFiles() ?: return

        for (file in files) {
            if (file.name.endsWith(fileSuffix)) {
                if (file.name.toLowerCase().contains("filigran").not()) {
                    file.delete()
                }
            }
        }
    }

    @JvmStatic
    fun isImagePath(path: String): Boolean {
        // The path is lowercased, so "PHOTO.JPG" matches, provided FileType's extensions are
        // lowercase.
        return path.toLowerCase().endsWith(FileType.JPEG.extension)
            || path.toLowerCase().endsWith(FileType.JPG.extension)
            || path.toLowerCase().endsWith(FileType.PNG.extension)
    }

    @JvmStatic
    fun saveBitmap(
        context: Context,
        bitmap: Bitmap?,
        fileName: String = "",
        onLog: (String) -> Unit = {}
    ): String {
        // The file is fileName plus ".png". The default empty name gives a file called ".png", so
        // repeated default calls overwrite it.
        val file = File(MediaFileUtils.getInternalFilesDir(context), fileName + ".png")
        var log = "Start saving bitmap "
        try {

            val stream = FileOutputStream(file)
            // A null bitmap writes nothing, and the log reads "compression result:null".
            log = "Start saving bitmap , compression result:" + bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
        } catch (e: Exception) {

            BugReporter.reportError(
                IllegalStateException(
                    "Can not save bitmap : ${e.message} isNull: ${bitmap == null} witdh: ${bitmap?.width
                        ?: 0}  y: ${bitmap?.height
                        ?: 0}"
                )
            )
            log += e.message
            // On failure the bitmap is recycled, so callers must not draw or reuse it afterwards.
            if (bitmap != null && bitmap.isRecycled.not()) {
                bitmap.recycle()
                log += " Bitmap size: ${bitmap.width}-${bitmap.height}"
            }
        }
        // length() is 0 if the file was never created.
        log += (", fileSize:${file.length()}" + "timeInMillis: ${System.currentTimeMillis()}")
        onLog(log)

        // The path is returned even when saving failed.
        return file.absolutePath
    }

    @JvmStatic
    fun getFiligranPath(context: Context, filigranType: FiligranType): String {
        // The enum's name gives the path, for example FILIGRAN_480 becomes ".../FILIGRAN_480.png".
        // This matches the names copyFiligranImages writes.
        val file = File(MediaFileUtils.getInternalFilesDir(context), filigranType.name)
        return file.absolutePath + ".png"
    }

    /**
     * Copies on the io scheduler and delivers completion on the main thread. Nothing keeps the
     * subscription.
     */
    fun saveFiligranImages(context: Context) {
        Completable.create(CompletableOnSubscribe { emitter ->
            copyFiligranImages(context, emitter)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun copyFiligranImages(context: Context, emitter: CompletableEmitter) {
        copyRawImage(context, R.drawable.filigran480, FiligranType.FILIGRAN_480.name)
        copyRawImage(context, R.drawable.filigran640, FiligranType.FILIGRAN_640.name)
        copyRawImage(context, R.drawable.filigran720, FiligranType.FILIGRAN_720.name)
        emitter.onComplete()
    }

    /**
     * Overwrites any existing file of the same name on every call.
     */
    private fun copyRawImage(context: Context, drawableId: Int, filename: String) {
        val file = File(MediaFileUtils.getInternalFilesDir(context), filename + ".png")

        val `in` = context.resources.openRawResource(drawableId)
        val out = FileOutputStream(file)

        val buff = ByteArray(1024)
        var read = 0
        // Copying stops when read returns 0 or -1.
        while ({ read = `in`.read(buff);read }() > 0) out.write(buff, 0, read)

        out.close()
        `in`.close()
    }
}
