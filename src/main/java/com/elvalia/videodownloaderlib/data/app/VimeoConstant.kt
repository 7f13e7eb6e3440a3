/*
 * Regex for Vimeo player config URLs carrying a numeric video id.
 */
package com.elvalia.videodownloaderlib.data.app

const val VIMEO_LINK_REGEX = "https://player.vimeo.com/video/[0-9]+/config+.*"
