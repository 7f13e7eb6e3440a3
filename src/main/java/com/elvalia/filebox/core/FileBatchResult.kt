/*
 * Outcome of a batch: all completed states, or one error.
 */
package com.elvalia.filebox.core

sealed class FileBatchResult {

    class Completed(val records: List<FileBoxState.Completed>) : FileBatchResult()

    class Failed(val error: Throwable) : FileBatchResult()
}
