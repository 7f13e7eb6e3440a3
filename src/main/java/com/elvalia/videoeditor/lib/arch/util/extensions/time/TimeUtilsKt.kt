/*
 * Multiplies by 1000, so 5 seconds becomes 5000 milliseconds.
 */
package com.elvalia.videoeditor.lib.arch.util.extensions.time

fun Long.toMillis() = this * 1000
