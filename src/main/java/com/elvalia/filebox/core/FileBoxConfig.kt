package com.elvalia.filebox.core

/**
 * Where a FileBox keeps its files: a folder of that name in the app's files directory.
 */
class FileBoxConfig(val folderName: String) {

    companion object {
        fun createDefault(): FileBoxConfig = FileBoxConfig("filebox")
    }
}
