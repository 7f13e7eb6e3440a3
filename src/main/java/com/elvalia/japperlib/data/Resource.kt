/*
 * Pairs a value with its load status; only error() sets the throwable, and data may be null in
 * every status.
 */
package com.elvalia.japperlib.data

class Resource<T> private constructor(val status: Status, val data: T?, val error: Throwable? = null) {
    /**
     * Java callers reach these through Resource.Factory.
     */
    companion object Factory {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data)
        fun <T> error(data: T?, error: Throwable): Resource<T> = Resource(Status.ERROR, data, error)
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data)
    }

    @Suppress("unused")
    fun isSuccess(): Boolean = status.equals(Status.SUCCESS)

     fun isError(): Boolean = status.equals(Status.ERROR)
}
