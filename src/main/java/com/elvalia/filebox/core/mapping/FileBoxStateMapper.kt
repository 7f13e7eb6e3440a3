/*
 * Converts each download result into the matching state and keeps its record; a started result
 * maps to Queued, and the progress fraction is computed here.
 */
package com.elvalia.filebox.core.mapping

import com.elvalia.filebox.core.FileBoxState
import com.elvalia.filebox.download.DownloadResult

class FileBoxStateMapper {

    fun map(input: DownloadResult): FileBoxState {

        return when (input) {
            is DownloadResult.Started -> {
                FileBoxState.Queued(input.record)
            }
            is DownloadResult.Progress -> {
                // Fraction is bytes done over total as a float, e.g. 250 of 1000 gives 0.25.
                FileBoxState.Progress(input.record, input.bytesDone / input.totalBytes.toFloat())
            }
            is DownloadResult.Completed -> {
                FileBoxState.Completed(input.record)
            }
            is DownloadResult.Failed -> {
                FileBoxState.Failed(input.record, input.error)
            }
        }
    }
}
