/*
 * Reports the size and free space of external storage as readable strings, and formats file sizes
 * and download percentages. Total and available space both read StatFs on the external storage
 * directory and multiply block size by block count. Both then go through the 1000-based formatter,
 * while formatFileSize uses 1024-based units.
 */
package com.elvalia.videodownloaderlib.util.media

import android.os.Environment
import android.os.StatFs
import java.text.CharacterIterator
import java.text.StringCharacterIterator

object StorageSpace {

    fun getTotalStorage(): String {
        // If storage is not mounted, or anything here throws, the result is "0 MB".
        return try {
            if (isStorageMounted()) {
                val stat = StatFs(Environment.getExternalStorageDirectory().path)
                val bytesTotal: Long = stat.blockSizeLong * stat.blockCountLong
                return formatBytes(bytesTotal)
            }
            return "0 MB"
        } catch (e: Exception) {
            "0 MB"
        }
    }

    fun getAvailableStorage(): String {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val bytesAvailable: Long = stat.blockSizeLong * stat.availableBlocksLong
        return formatBytes(bytesAvailable)
    }

    private fun isStorageMounted(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    private fun formatBytes(bytes: Long): String {
        var bytes = bytes
        if (-1000 < bytes && bytes < 1000) {
            return "$bytes B"
        }
        val ci: CharacterIterator = StringCharacterIterator("kMGTPE")
        // The 999950 threshold moves values that would round up to 1000.0 into the next unit. For
        // example, 999950 becomes 999, the iterator moves from k to M, and 0.999 prints as "1.0
        // MB" instead of "1000.0 kB". Likewise, 1234567 becomes 1234 and prints as "1.2 MB".
        while (bytes <= -999950 || bytes >= 999950) {
            bytes /= 1000
            ci.next()
        }
        return java.lang.String.format("%.1f %cB", bytes / 1000.0, ci.current())
    }

    fun formatFileSize(size: Float): String {
        val hrSize: String
        // Sizes below 1024 keep Float text, such as "512.0 Byte". 1536 gives "1.50 KB", and
        // 2097152 gives "2.00 MB".
        if (size < 1024f) {
            hrSize = "$size Byte"
        } else {
            val k: Float = size / 1024f
            if (k >= 1f && size < 1048576f) {
                hrSize = String.format("%.2f", k) + " KB"
            } else {
                hrSize = String.format("%.2f", size / 1048576f) + " MB"
            }
        }
        return hrSize
    }

    fun calculatePercent(flowInBytes: Long, sizeInBytes: Float): Float {
        // The Long is promoted to Float, so 512 of 2048 gives 25.0. A zero size gives Infinity or
        // NaN, not an exception.
        return ((flowInBytes / sizeInBytes) * 100f)
    }
}
