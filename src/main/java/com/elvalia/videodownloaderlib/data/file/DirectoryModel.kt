/*
 * Holds a directory's path with an optional display name, which defaults to empty.
 */
package com.elvalia.videodownloaderlib.data.file

data class DirectoryModel(val name: String = "", val path: String)
