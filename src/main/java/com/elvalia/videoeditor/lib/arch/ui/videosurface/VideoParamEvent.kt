/*
 * Pairs video parameters with an event type. initEvent tags them VIDEO_CHANGED and updateEvent
 * tags them VIDEO_UPDATED, which VideoSurfaceView routes to different renderer calls.
 */
package com.elvalia.videoeditor.lib.arch.ui.videosurface

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams

/**
 * Parameter event for video parameter changes.
 */
data class VideoParamEvent(val videoParams: VideoParams, val eventType: EventType) {
    companion object Factory {
        fun initEvent(videoParams: VideoParams): VideoParamEvent {
            return VideoParamEvent(videoParams, EventType.VIDEO_CHANGED)
        }

        fun updateEvent(videoParams: VideoParams): VideoParamEvent {
            return VideoParamEvent(videoParams, EventType.VIDEO_UPDATED)
        }
    }
}
