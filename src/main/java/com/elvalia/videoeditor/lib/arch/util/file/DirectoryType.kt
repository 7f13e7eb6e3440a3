/*
 * Names two storage targets: external storage and cache.
 */
package com.elvalia.videoeditor.lib.arch.util.file

enum class DirectoryType {
    EXTERNAL, CACHE
}
