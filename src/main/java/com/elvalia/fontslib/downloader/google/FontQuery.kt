package com.elvalia.fontslib.downloader.google

/**
 * The query sent to the font provider for a "gf://" font: a suffix that already is a query
 * ("name=...&weight=...") is sent as it is, a bare family name becomes "name=<family>".
 */
class FontQuery(private val query: String) {

    fun build(): String = if (query.contains("=")) query else "name=$query"
}
