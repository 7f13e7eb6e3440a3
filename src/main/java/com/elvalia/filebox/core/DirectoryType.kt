package com.elvalia.filebox.core

/**
 * Where a FileBox keeps its files: the app's external files folder or its cache folder.
 */
enum class DirectoryType {
    EXTERNAL, CACHE
}
