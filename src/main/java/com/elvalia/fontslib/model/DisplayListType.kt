/*
 * Which list shows a font; Gson maps the JSON strings main and market onto these.
 */
package com.elvalia.fontslib.model

import com.google.gson.annotations.SerializedName

enum class DisplayListType {
    @SerializedName("main")
    MAIN,

    @SerializedName("market")
    MARKET
}
