package com.elvalia.filebox.core

import com.elvalia.filebox.core.sync.RetentionPolicy

/**
 * The folder a FileBox keeps its files in and how long (ms) a downloaded file is served before it
 * is downloaded again.
 */
class FileBoxConfig private constructor(val directory: DirectoryType, val timeToLive: Long) {

    class Builder {

        private var directory = DirectoryType.CACHE

        private var timeToLive = RetentionPolicy.getRetentionMillis()

        fun setDirectory(directory: DirectoryType): Builder {
            this.directory = directory
            return this
        }

        fun setTimeToLive(timeToLive: Long): Builder {
            this.timeToLive = timeToLive
            return this
        }

        fun build(): FileBoxConfig = FileBoxConfig(directory, timeToLive)
    }

    companion object {
        fun createDefault(): FileBoxConfig = Builder().build()
    }
}
