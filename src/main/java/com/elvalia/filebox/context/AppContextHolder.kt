/*
 * Keeps the application context of whatever context it is handed.
 */
package com.elvalia.filebox.context

import android.content.Context

internal class AppContextHolder(context: Context) {

    private val appContext: Context = context.applicationContext
}
