/*
 * Holds one app entry: optional icon bitmap, title, explanation text and store URL.
 */
package com.elvalia.videodownloaderlib.data.app

import android.graphics.Bitmap

data class AppItem(val icon: Bitmap?, val title: String, val explanation: String, val googlePlayURL: String)
