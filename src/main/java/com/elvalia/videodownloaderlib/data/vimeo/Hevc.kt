package com.elvalia.videodownloaderlib.data.vimeo

/**
 * A part of the player config that the app does not read.
 */
class Hevc
