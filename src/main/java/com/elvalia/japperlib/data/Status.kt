/*
 * Three-state result status, with helpers that test for error and loading.
 */
package com.elvalia.japperlib.data

enum class Status {
    SUCCESS,
    ERROR,
    LOADING;

    fun isError() = ERROR.equals(this)

    @Suppress("unused")
    fun isLoading() = LOADING.equals(this)
}
