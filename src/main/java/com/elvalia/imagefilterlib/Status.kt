/*
 * Three states for an operation: success, error, or still loading.
 */
package com.elvalia.imagefilterlib

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
