package com.elvalia.filebox.core

import io.reactivex.Observable

/**
 * Several files asked of the FileBox at once.
 */
class FileBatchRequest(val fileBoxRequestList: List<FileBoxRequest>)

/**
 * Gets every file of the batch, one after the other, and reports once: Success with the finished
 * states in request order, or Failure when any of them failed.
 */
fun FileBox.get(batchRequest: FileBatchRequest): Observable<FileBatchResult> =
    Observable.fromIterable(batchRequest.fileBoxRequestList)
        .concatMap { request ->
            get(request).filter { it is FileBoxState.Completed || it is FileBoxState.Failed }.take(1)
        }
        .toList()
        .map { states ->
            if (states.all { it is FileBoxState.Completed }) FileBatchResult.Success(states) else FileBatchResult.Failure
        }
        .toObservable()
