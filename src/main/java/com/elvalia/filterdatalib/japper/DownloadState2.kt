package com.elvalia.filterdatalib.japper

/**
 * Idle and Finished are singletons. Progress and Failed carry their own data.
 */
sealed class DownloadState2 {

    object Idle : DownloadState2()

    class Progress(val progress: Float) : DownloadState2()

    object Finished : DownloadState2()

    class Failed(val error: Throwable) : DownloadState2()

}
