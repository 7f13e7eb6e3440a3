package com.elvalia.android_core.data

/**
 * A value on its way: its [status], the [data] known so far and, for ERROR, the [error]. Made only
 * through the factories ([Resource2.success], `ResourceFactory.loading`, ...).
 */
class Resource2<out T> private constructor(
    val status: Status,
    val data: T?,
    val error: Throwable? = null
) {
    fun isSuccess(): Boolean = status == Status.SUCCESS

    fun isLoading(): Boolean = status == Status.LOADING

    fun isError(): Boolean = status == Status.ERROR

    override fun equals(other: Any?): Boolean =
        other is Resource2<*> && other.status == status && other.data == data && other.error == error

    override fun hashCode(): Int = (status.hashCode() * 31 + (data?.hashCode() ?: 0)) * 31 + (error?.hashCode() ?: 0)

    override fun toString(): String = "Resource2(status=$status, data=$data, error=$error)"

    companion object ResourceFactory {
        fun <T> success(data: T?): Resource2<T> = Resource2(Status.SUCCESS, data)

        fun <T> loading(data: T?): Resource2<T> = Resource2(Status.LOADING, data)

        /** Keeps any partial data alongside the throwable. */
        fun <T> error(data: T?, error: Throwable): Resource2<T> = Resource2(Status.ERROR, data, error)
    }
}
