/*
 * Hands out a fresh UrlRecordCreator on every call.
 */
package com.elvalia.filebox.url

internal object RecordFactoryHolder {

    fun getFactory(): RecordFactory {
        return UrlRecordCreator()
    }
}
