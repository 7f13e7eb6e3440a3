/*
 * Implements the record store on the Room dao, converting between entities and records with the
 * mapper. Every returned stream subscribes on the io scheduler, so dao work runs off the caller's
 * thread once subscribed.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.DownloadRecord
import com.elvalia.filebox.recorder.RecordStore
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class RoomRecorder(
    private val mapper: RecordMapper,
    private val database: RecordDatabase
) : RecordStore {

    private val dao: RecordDao = database.dao()

    override fun insert(record: DownloadRecord): Completable {
        return Single.just(record)
            .map { mapper.toEntity(record) }
            .flatMapCompletable {
                dao.insert(it)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Counts first and skips the delete when no row has this url, completing without calling the
     * dao's delete.
     */
    override fun removeExpired(url: String, timeToLive: Long): Completable {
        return dao.countByUrl(url)
            .flatMapCompletable { value ->
                if (value > 0) {
                    dao.deleteExpired(url, timeToLive)
                } else {
                    Completable.complete()
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * A url with no row yields DownloadRecord.empty() and the dao's find is not called, so callers
     * must check for the empty record.
     */
    override fun findByUrl(url: String): Single<DownloadRecord> {
        return dao.countByUrl(url)
            .flatMap { value ->
                if (value > 0) {
                    dao.findByUrl(url)
                        .map {
                            mapper.toRecord(it)
                        }
                } else {
                    Single.just(DownloadRecord.empty())
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Maps each entity in order into a record; an empty table gives an empty list.
     */
    override fun getAll(): Single<List<DownloadRecord>> {
        return dao.getAll()
            .flatMap {
                Observable.fromIterable(it)
                    .map { mapped -> mapper.toRecord(mapped) }
                    .toList()
                    .subscribeOn(Schedulers.io())
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Deletes by url only, so any row sharing a url with a passed record is removed.
     */
    override fun deleteAll(records: List<DownloadRecord>): Completable {
        return dao.deleteAll(records.map {
            it.url
        })
            .subscribeOn(Schedulers.io())
    }

    override fun delete(record: DownloadRecord): Completable {
        return dao.delete(record.url)
            .subscribeOn(Schedulers.io())
    }
}
