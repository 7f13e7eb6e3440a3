/*
 * Wraps the requests that a batch download runs one after another.
 */
package com.elvalia.filebox.core

data class FileBatchRequest(val fileBoxRequestList: List<FileBoxRequest>)
