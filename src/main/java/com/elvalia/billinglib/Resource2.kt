/*
 * Wraps a value of T, possibly null, with a load status; the private constructor leaves the
 * companion factories as the only way to build one.
 */
package com.elvalia.billinglib

class Resource2<out T> private constructor(
    val status: Status,
    val data: T?,
    val error: Throwable? = null
) {
    val isSuccess: Boolean
        get() = status == Status.SUCCESS

    val isLoading: Boolean
        get() = status == Status.LOADING

    val isError: Boolean
        get() = status == Status.ERROR

    companion object {

        /**
         * Only this factory sets error; success and loading leave it null.
         */
        fun <T> error(data: T?, error: Throwable): Resource2<T> {
            return Resource2(Status.ERROR, data, error)
        }

        fun <T> success(data: T?): Resource2<T> {
            return Resource2(Status.SUCCESS, data)
        }

        fun <T> loading(data: T?): Resource2<T> {
            return Resource2(Status.LOADING, data)
        }
    }
}
