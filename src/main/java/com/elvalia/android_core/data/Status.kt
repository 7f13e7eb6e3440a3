package com.elvalia.android_core.data

/** State of a [Resource2]: a load emits LOADING, then SUCCESS or ERROR. */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
