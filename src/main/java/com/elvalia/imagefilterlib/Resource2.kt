package com.elvalia.imagefilterlib

/**
 * Status is private, so callers read it through the flags below. The factories return
 * Resource2<T> with a nullable data, so data may be null even on success, and error is set only by error().
 */
class Resource2<out T> private constructor(private val status: Status, val data: T?, val error: Throwable?) {

    val isSuccess get() = status == Status.SUCCESS

    val isLoading get() = status == Status.LOADING

    val isError get() = status == Status.ERROR

    companion object {

        fun <T> success(data: T?): Resource2<T> {
            return Resource2(Status.SUCCESS, data, null)
        }

        fun <T> error(data: T?, error: Throwable): Resource2<T> {
            return Resource2(Status.ERROR, data, error)
        }

        fun <T> loading(data: T?): Resource2<T> {
            return Resource2(Status.LOADING, data, null)
        }
    }
}
