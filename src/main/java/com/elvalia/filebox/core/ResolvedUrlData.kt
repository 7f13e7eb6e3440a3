/*
 * Bundles a file name, its encoded form, its extension and source URL.
 */
package com.elvalia.filebox.core

data class ResolvedUrlData(
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: FileExtension,
    val originalUrl: String
)
