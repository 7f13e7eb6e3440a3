/*
 * String markers for picking stream entries, names and progressive URIs out of Dailymotion HLS
 * playlist text, plus the metadata endpoint and file name prefix.
 */
package com.elvalia.videodownloaderlib.data.app

const val STREAM_VIDEO_NAME = "NAME=\""

const val STREAM_START_PATTERN = "EXT-X-STREAM-INF"

const val STREAM_DELIMITER = "#"

const val STREAM_URI_END = "#cell=core&qos_vpart=1"

const val STREAM_PROGRESSIVE_URI_END = "PROGRESSIVE-URI=\""

const val STREAM_PROGRESSIVE_URI = "\",PROGRESSIVE-URI"

const val STREAM_METADATA_URL = "https://www.dailymotion.com/player/metadata/video/"

const val URL_VIDEO_PART = "video/"

const val QUESTION_MARK = "?"

const val VIDEO_NAME_START = "Dailymotion_"
