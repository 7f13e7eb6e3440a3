/*
 * Url string helpers that derive file names, extensions and md5 hex keys.
 */
package com.elvalia.filebox.url

import com.elvalia.filebox.core.FileExtension
import java.math.BigInteger
import java.security.MessageDigest

// Falls back to the md5 of the url when no name can be cut out of it.
fun String.getFileName(): String {
    return try {
        val lastSegment = substring(lastIndexOf("/") + 1)
        // With no dot, lastIndexOf gives -1 and substring throws, so the catch runs; for
        // .../b.tar.gz the name is b.tar.
        val dotIndex = lastSegment.lastIndexOf(".")
        lastSegment.substring(0, dotIndex)
    } catch (e: Exception) {
        md5()
    }
}

fun String.getFileExtension(): FileExtension {
    return try {
        val lastSegment = substring(lastIndexOf("/") + 1)
        val dotIndex = lastSegment.lastIndexOf(".")
        // The extension keeps its dot: .../b.tar.gz gives .gz, and a segment with no dot throws
        // into the unknown fallback.
        FileExtension(lastSegment.substring(dotIndex))
    } catch (e: Exception) {
        FileExtension("unknown")
    }
}

fun String.md5(): String {
    val MD5 = "MD5"
    val digest = MessageDigest.getInstance(MD5)
    digest.update(toByteArray())
    val messageDigest = digest.digest()

    val hexString = StringBuilder()
    for (aMessageDigest in messageDigest) {
        // Masking with 0xFF makes each byte unsigned and padding keeps two digits per byte, so the
        // result is always 32 hex characters.
        var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
        while (h.length < 2)
            h = "0$h"
        hexString.append(h)
    }
    return hexString.toString()
}
