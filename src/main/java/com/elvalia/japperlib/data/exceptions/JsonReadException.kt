package com.elvalia.japperlib.data.exceptions

/**
 * Thrown when can not read given json file
 * @param errorMessage error message
 */
class JsonReadException(
    private val jsonPath: String,
    errorMessage: String = "Can not read given json asset file: "
) : Exception("$errorMessage$jsonPath") {
    /**
     * The message is the default prefix followed by the json path. The companion lets extensions
     * be declared on it.
     */
    companion object
}
