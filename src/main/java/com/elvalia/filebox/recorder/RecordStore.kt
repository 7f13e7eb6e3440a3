/*
 * Declares reactive operations to save, find, list and delete download records, each returned as a
 * Completable or Single that does nothing until subscribed.
 */
package com.elvalia.filebox.recorder

import com.elvalia.filebox.core.DownloadRecord
import io.reactivex.Completable
import io.reactivex.Single

internal interface RecordStore {

    fun insert(record: DownloadRecord): Completable

    fun removeExpired(url: String, timeToLive: Long): Completable

    fun deleteAll(records: List<DownloadRecord>): Completable

    fun getAll(): Single<List<DownloadRecord>>

    fun findByUrl(url: String): Single<DownloadRecord>

    fun delete(record: DownloadRecord): Completable
}
