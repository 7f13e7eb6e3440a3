/*
 * Holds a favorite's title, URL and integer icon resource id as immutable values.
 */
package com.elvalia.videodownloaderlib.data.favorite

data class FavoriteItem(
    val title: String,
    val url: String,
    val iconResourceId: Int
)
