/*
 * Linear search that returns the first key whose value equals the given value, or null.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util

internal infix fun <K, V> Map<K, V>.findKeyByValue(value: V): K? {
    for ((k, v) in entries) {
        if (v!! == value) {
            return k
        }
    }

    return null
}
