/*
 * These are the two outcomes of NetworkHelper's check; anything that is not Wi-Fi, including no
 * connection, is MOBILE.
 */
package com.elvalia.videodownloaderlib.util.app

enum class NetworkType {
    WIFI, MOBILE
}
