/*
 * Holds the URL string of a single request as one value.
 */
package com.elvalia.filebox.core

data class FileBoxRequest(
    val url: String
)
