package net.elvalia.stickerkeyboardlib.util.file

import android.content.Context
import java.io.File
import java.io.InputStream

/**
 * Tells a sticker's file kind from its first bytes (PNG, GIF, WEBP or JPEG signature); when the
 * bytes cannot be read or match none of them, a file path falls back to its extension.
 */
class FileTypeResolver(context: Context) {

    private val appContext = context.applicationContext

    fun resolve(drawableRes: Int): FileType {
        return try {
            appContext.resources.openRawResource(drawableRes).use { sniff(it) }
        } catch (e: Exception) {
            FileType.UNKNOWN
        }
    }

    fun resolve(filePath: String): FileType {
        val sniffed = try {
            File(filePath).inputStream().use { sniff(it) }
        } catch (e: Exception) {
            FileType.UNKNOWN
        }
        if (sniffed != FileType.UNKNOWN) {
            return sniffed
        }
        return FileType.values().firstOrNull {
            it != FileType.UNKNOWN && filePath.lowercase().endsWith(it.extension)
        } ?: FileType.UNKNOWN
    }

    private fun sniff(input: InputStream): FileType {
        val header = ByteArray(12)
        val read = input.read(header)
        fun at(index: Int, vararg bytes: Int) =
            read >= index + bytes.size && bytes.indices.all { header[index + it] == bytes[it].toByte() }
        return when {
            at(0, 0x89, 0x50, 0x4E, 0x47) -> FileType.PNG
            at(0, 0x47, 0x49, 0x46, 0x38) -> FileType.GIF
            at(0, 0x52, 0x49, 0x46, 0x46) && at(8, 0x57, 0x45, 0x42, 0x50) -> FileType.WEBP
            at(0, 0xFF, 0xD8, 0xFF) -> FileType.JPEG
            else -> FileType.UNKNOWN
        }
    }
}
