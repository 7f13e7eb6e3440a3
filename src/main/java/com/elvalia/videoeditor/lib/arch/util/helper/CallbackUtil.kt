package com.elvalia.videoeditor.lib.arch.util.helper

// The callback is currently not invoked.
inline fun checkCallback(func: () -> Unit) {
}
