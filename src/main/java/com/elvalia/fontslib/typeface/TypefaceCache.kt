/*
 * Keeps typefaces in memory by font id, never storing null, and every access is synchronized on
 * the instance so threads don't interleave.
 */
package com.elvalia.fontslib.typeface

import android.graphics.Typeface

class TypefaceCache {

    private val typefaces = HashMap<String, Typeface>()

    @Synchronized
    fun putTypeface(fontId: String, typeface: Typeface?) {
        typeface ?: return
        typefaces[fontId] = typeface
    }

    @Synchronized
    fun getTypeface(fontId: String) = typefaces[fontId]

    @Synchronized
    fun hasTypeface(fontId: String) = typefaces[fontId] != null
}
