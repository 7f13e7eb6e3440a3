/*
 * Pairs an icon resource with a curve resource, and names the curve's .acv file after the curve's
 * resource entry name, placed directly in the app's files directory.
 */
package com.elvalia.videoeditor.lib.arch.util.curve

import android.content.Context
import com.elvalia.pattern.IconItem
import java.io.File

class CurveItem(resId: Int, val curve: Int) : IconItem(resId) {

    fun getFileName(context: Context) = context.resources.getResourceEntryName(curve) + extension
    fun getFilePath(context: Context) = context.filesDir.absolutePath + File.separator + getFileName(context)

    companion object {
        private val extension = ".acv"
    }
}
