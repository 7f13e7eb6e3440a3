package com.elvalia.videoeditor.lib.arch.data.audio.remote

/**
 * A remote result with its status: the data while loading or on success, the error on failure.
 */
data class Resource<T>(val status: Status, val data: T?, val error: Throwable?) {
    companion object {
        fun <T> loading(data: T?) = Resource(Status.LOADING, data, null)

        fun <T> success(data: T) = Resource(Status.SUCCESS, data, null)

        fun <T> error(error: Throwable) = Resource<T>(Status.ERROR, null, error)
    }
}
