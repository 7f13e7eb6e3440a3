package com.elvalia.videoeditor.lib.arch.ui.videosurface

/**
 * Event type for video parameter changes.
 */
enum class EventType {
    /**
     * CHANGED params are staged as pending on the renderer; UPDATED params are applied directly.
     */
    VIDEO_CHANGED, VIDEO_UPDATED
}
