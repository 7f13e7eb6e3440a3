/*
 * Builds FileBox caches in the external directory that differ only in time to live, seven days or
 * one day; each call asks FileBoxProvider for a box made from a newly built config.
 */
package com.elvalia.filterdatalib.cache

import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxProvider
import java.util.concurrent.TimeUnit

object FilterCacheFactory {

    fun createWeekCache(context: Context): FileBox {
        // Seven days converts to 604,800,000 milliseconds for the time to live.
        return FileBoxProvider.provideFileBox(
            context,
            FileBoxConfig.Builder()
                .setDirectory(DirectoryType.EXTERNAL)
                .setTimeToLive(TimeUnit.DAYS.toMillis(7))
                .build()
        )
    }

    fun createDayCache(context: Context): FileBox {
        // One day converts to 86,400,000 milliseconds for the time to live.
        return FileBoxProvider.provideFileBox(
            context,
            FileBoxConfig.Builder()
                .setDirectory(DirectoryType.EXTERNAL)
                .setTimeToLive(TimeUnit.DAYS.toMillis(1))
                .build()
        )
    }
}
