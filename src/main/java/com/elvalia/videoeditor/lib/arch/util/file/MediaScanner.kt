/*
 * Requests that Android's media scanner index one file. Constructing an instance starts the
 * connection. onMediaScannerConnected then scans the file, and onScanCompleted disconnects, so
 * each instance scans once.
 */
package com.elvalia.videoeditor.lib.arch.util.file

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

class MediaScanner(context: Context, file: File) : MediaScannerConnection.MediaScannerConnectionClient {


    private val filePath: String = file.absolutePath
    private val scannerConnection: MediaScannerConnection = MediaScannerConnection(context, this)

    init {
        scannerConnection.connect()
    }

    override fun onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        scannerConnection.scanFile(filePath, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        scannerConnection.disconnect()
    }
}
