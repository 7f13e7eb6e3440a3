package com.elvalia.japperlib.data.exceptions

/**
 * Thrown when can not assign json object to given type
 * @param errorMessage error message for compatibility exception
 */
class UncompatibleJsonTypeException(errorMessage: String = "") : Exception(errorMessage) {
    /**
     * The default message is empty. The companion lets extensions be declared on the exception
     * type.
     */
    companion object
}
