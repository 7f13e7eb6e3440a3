/*
 * Filter categories a deep link may name, each with its text form.
 */
package com.elvalia.deeplinklib.model.filter

enum class DeepLinkFilterType(val filterTypeName: String) {
    FILTER("filter"),
    GLITCH("glitch"),
    OVERLAY("overlay"),
    ADJUST("adjust")
}
