/*
 * Hands out a new FileBoxBase on each call; nothing is cached here.
 */
package com.elvalia.filebox.core

import android.content.Context

object FileBoxProvider {

    fun provideFileBox(context: Context, config: FileBoxConfig): FileBox = FileBoxBase(context, config)
}
