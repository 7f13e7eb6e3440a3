/*
 * Runs two cleanup passes over stored download records and files on the IO scheduler and tracks
 * each one with a flag. restartSync disposes an unfinished run, installs a fresh
 * CompositeDisposable, resets the flags and calls startSync. The first pass deletes unrecorded
 * files and orphaned records, and the second deletes expired records with their files. A callback
 * sets its flag only while the container it captured is still current, so a replaced run cannot
 * mark the new one done.
 */
package com.elvalia.filebox.core.sync

import com.elvalia.filebox.core.DownloadRecord
import com.elvalia.filebox.core.rx.plusAssign
import com.elvalia.filebox.core.sync.invalid.InvalidDataState
import com.elvalia.filebox.file.FileController
import com.elvalia.filebox.recorder.RecordStore
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date

/**
 * Coordinates synchronization between stored records and downloaded files.
 *
 * The sync flow does two things:
 * 1) remove invalid records and files by comparing the stored records
 *    with the files known to the file controller.
 * 2) remove old records and their associated files based on the retention policy.
 */
internal class SyncManager(
    private val recorder: RecordStore,
    private val fileController: FileController
) {

    /**
     * Replaced on every restart, so its identity tells callbacks which run they belong to.
     */
    private var disposables = CompositeDisposable()
    /**
     * Both flags are set on success and on error alike, so done means finished, not succeeded.
     */
    private var invalidDeleteDone = false
    private var oldRecordsDeleteDone = false

    /**
     * Restarts the synchronization flow from scratch.
     */
    @Synchronized
    fun restartSync() {
        // A run that is already done has no live subscriptions left to dispose.
        if (!isSyncDone() && !disposables.isDisposed) {
            cancel()
        }

        disposables = CompositeDisposable()
        invalidDeleteDone = false
        oldRecordsDeleteDone = false

        if (disposables.isDisposed) {
            return
        }

        startSync()
    }

    /**
     * Cancels the running sync operations.
     */
    @Synchronized
    fun cancel() {
        // The flags are left as they are, so a cancelled unfinished run keeps isSyncDone false
        // until restartSync.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * Returns true when all sync tasks are finished.
     */
    @Synchronized
    fun isSyncDone(): Boolean {
        return invalidDeleteDone && oldRecordsDeleteDone
    }

    private fun startSync() {
        // Captured so each callback can check whether a restart has since swapped the container.
        val run = disposables
        // The zip waits for both loads, then the deletion runs on the combined state.
        disposables += Single.zip(loadUnrecordedFiles(), loadOrphanedRecords(), SyncPairZipper())
            .flatMapCompletable { deleteInvalidRecords(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { synchronized(this@SyncManager) { if (run === disposables) invalidDeleteDone = true } },
                { synchronized(this@SyncManager) { if (run === disposables) invalidDeleteDone = true } }
            )

        disposables += deleteOldRecords()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { synchronized(this@SyncManager) { if (run === disposables) oldRecordsDeleteDone = true } },
                { synchronized(this@SyncManager) { if (run === disposables) oldRecordsDeleteDone = true } }
            )
    }

    private fun loadUnrecordedFiles(): Single<List<File>> {
        // Each load calls getAll and allFiles itself rather than sharing one result with the other
        // load.
        return Single.zip(recorder.getAll(), fileController.allFiles(), UnrecordedFileFilter())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    private fun loadOrphanedRecords(): Single<List<DownloadRecord>> {
        return Single.zip(recorder.getAll(), fileController.allFiles(), OrphanedRecordFinder())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * Records are deleted first and files only after that finishes; if record deletion fails, file
     * deletion is never subscribed.
     */
    private fun deleteInvalidRecords(pair: InvalidDataState): Completable {
        return recorder.deleteAll(pair.invalidRecords)
            .andThen(fileController.deleteFiles(pair.invalidFiles))
            .subscribeOn(Schedulers.io())
    }

    private fun deleteOldRecords(): Completable {
        // Read once so every record is compared with the same instant; e.g. a timestamp 31 days
        // old exceeds the 30-day retention and is removed.
        val now = Date().time
        return recorder.getAll()
            .toObservable()
            .flatMap {
                // Splits the list so each record is filtered and deleted on its own, and
                // flatMapCompletable runs these deletions concurrently.
                Observable.fromIterable(it)
            }
            .filter { record ->
                now - record.timestamp > RetentionPolicy.getRetentionMillis()
            }
            .flatMapCompletable { record ->
                recorder.delete(record)
                    .andThen(
                        fileController.deleteFile(File(record.filePath))
                    )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }
}
