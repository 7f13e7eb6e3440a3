/*
 * Tells whether a media item is a still image or a video.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.model

enum class VideoType {
    IMAGE,
    VIDEO
}
