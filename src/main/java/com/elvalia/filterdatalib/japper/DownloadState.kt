/*
 * A download's states: idle, progress with its value, finished, or failed carrying the error.
 */
package com.elvalia.filterdatalib.japper

sealed class DownloadState {

    object Idle : DownloadState()

    class Progress(val progress: Float) : DownloadState()

    object Finished : DownloadState()

    class Failed(val error: Throwable) : DownloadState()

}
