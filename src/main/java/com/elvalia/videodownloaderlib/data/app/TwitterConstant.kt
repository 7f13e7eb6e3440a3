/*
 * Constants for splitting URLs and telling video, animated GIF and MP4 media apart.
 */
package com.elvalia.videodownloaderlib.data.app

const val URL_DELIMITER = "/"

const val VIDEO_MEDIA_TYPE = "video"

const val GIF_MEDIA_TYPE = "animated_gif"

const val VIDEO_CONTENT_TYPE = "video/mp4"
