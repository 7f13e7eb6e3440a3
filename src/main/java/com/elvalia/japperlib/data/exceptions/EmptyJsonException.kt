package com.elvalia.japperlib.data.exceptions

/**
 * Thrown when given json asset file is empty
 * @param errorMessage error message
 */
class EmptyJsonException(
    jsonPath: String,
    errorMessage: String = "Given asset json file is empty: "
) : Exception("$errorMessage$jsonPath") {
    /**
     * The message is the default prefix followed by the json path. The companion lets extensions
     * be declared on it.
     */
    companion object
}
