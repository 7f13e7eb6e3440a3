/*
 * Declares reactive queries on stored record rows: count, find, insert, list and delete, with rows
 * addressed by url rather than by whole entity.
 */
package com.elvalia.filebox.recorder.client

import io.reactivex.Completable
import io.reactivex.Single

internal interface RecordDao {

    fun deleteExpired(url: String, timeToLive: Long): Completable

    fun countByUrl(url: String): Single<Int>

    fun findByUrl(url: String): Single<RecordEntity>

    fun insert(entity: RecordEntity): Completable

    fun getAll(): Single<List<RecordEntity>>

    fun deleteAll(urls: List<String>): Completable

    fun delete(url: String): Completable
}
