package com.elvalia.billinglib

/**
 * State of a [Resource2].
 */
enum class Status {
    SUCCESS,
    LOADING,
    ERROR
}
