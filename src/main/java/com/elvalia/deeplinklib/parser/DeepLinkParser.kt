/*
 * Turns an Android Uri into a DeepLinkObject: the type comes from the last path segment, and every
 * query parameter that has a value is copied into the map.
 */
package com.elvalia.deeplinklib.parser

import android.net.Uri
import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkType

class DeepLinkParser {

    fun parse(uri: Uri): DeepLinkObject {
        val deepLinkType = resolveType(uri)
        val paramsMap = HashMap<String, String>()
        uri.queryParameterNames.forEach { queryParameter ->
            uri.getQueryParameter(queryParameter)?.let {
                paramsMap[queryParameter] = it
            }
        }
        return DeepLinkObject(deepLinkType, paramsMap)
    }

    private fun resolveType(uri: Uri): DeepLinkType {
        // For example, a path ending in fx gives LIGHT_FX, and a missing or unknown segment gives
        // UNDEFINED.
        val typeString: String? = uri.pathSegments.lastOrNull()
        return DeepLinkType.values().firstOrNull { it.deepLinkTypeName == typeString }
            ?: DeepLinkType.UNDEFINED
    }
}
