/*
 * Turns a url into its resolved name, extension and key data.
 */
package com.elvalia.filebox.url

import com.elvalia.filebox.core.ResolvedUrlData

internal interface RecordFactory {

    fun create(url: String): ResolvedUrlData
}
