/*
 * Wraps Gson deserialization so that any exception becomes a null result, which callers treat as
 * an incompatible type.
 */
package com.elvalia.japperlib.data.gson

import com.google.gson.Gson

class GsonParser(private val gson: Gson) {

    fun <T> parse(json: String, classType: Class<T>): T? {
        var result: T? = null

        try {
            result = gson.fromJson(json, classType)
        } catch (exception: Exception) {
            // Unparsable json yields null
        }

        return result
    }
}
