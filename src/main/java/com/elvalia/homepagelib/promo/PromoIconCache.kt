/*
 * Maps the package names of promoted apps to bundled icon drawables, so their icons are decoded
 * locally and not downloaded.
 */
package com.elvalia.homepagelib.promo

import com.elvalia.homepagelib.R

object PromoIconCache {
    val iconResIds = hashMapOf(Pair("com.elvalia.montagenscolagem", R.drawable.promo_icon_montagen),
                               Pair("com.elvalia.nocrop", R.drawable.promo_icon_no_crop),
                               Pair("com.elvalia.instasquare", R.drawable.promo_icon_instasquare))
}
