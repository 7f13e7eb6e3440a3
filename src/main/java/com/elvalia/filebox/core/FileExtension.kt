/*
 * Wraps the text of a file extension as its own type.
 */
package com.elvalia.filebox.core

data class FileExtension(
    val extensionText: String
)
