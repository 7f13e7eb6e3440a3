package com.elvalia.japperlib.data.exceptions

/**
 * Thrown when given parameter is invalid json file
 * @param errorMessage error message
 */
class InvalidJsonFileException(private val jsonPath: String, errorMessage: String = "") :
    Exception("$errorMessage$jsonPath") {
    /**
     * The default message is empty, so the message is just the json path unless a prefix is given.
     */
    companion object
}
