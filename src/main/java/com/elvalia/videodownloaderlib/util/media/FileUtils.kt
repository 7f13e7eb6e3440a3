package com.elvalia.videodownloaderlib.util.media

/** File-name checks for names the user types (rename dialogs). */
object FileUtils {

    private val forbiddenCharacters = "/\\:*?\"<>|".toCharArray()

    /** A name is valid when it is not blank, is not "." or "..", has no path or reserved character and fits a file name. */
    fun isNameValid(name: String): Boolean =
        name.isNotBlank() && name != "." && name != ".." && name.length <= 250 &&
            name.none { it in forbiddenCharacters || it.isISOControl() }
}
