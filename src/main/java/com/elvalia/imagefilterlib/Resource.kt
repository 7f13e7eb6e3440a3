package com.elvalia.imagefilterlib

/**
 * Status is private, so callers read it through the flags below. The factories return
 * Resource<T> with a nullable data, so data may be null even on success, and error is set only by error().
 */
class Resource<out T> private constructor(private val status: Status, val data: T?, val error: Throwable?) {

    val isSuccess get() = status == Status.SUCCESS

    val isLoading get() = status == Status.LOADING

    val isError get() = status == Status.ERROR

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(data: T?, error: Throwable): Resource<T> {
            return Resource(Status.ERROR, data, error)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
