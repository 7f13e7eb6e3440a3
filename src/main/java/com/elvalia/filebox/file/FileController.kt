package com.elvalia.filebox.file

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

/**
 * The files in the FileBox folders, for the sync to compare with the records.
 */
class FileController(private val folders: List<File>) {

    fun allFiles(): Single<List<File>> {
        return Single.fromCallable { folders.flatMap { folder -> folder.listFiles()?.filter { it.isFile }.orEmpty() } }
    }

    fun deleteFiles(files: List<File>): Completable {
        return Completable.fromAction { files.forEach { it.delete() } }
    }

    fun deleteFile(file: File): Completable {
        return Completable.fromAction { file.delete() }
    }
}
