/*
 * Callback told of each parameter set that VideoSurfaceView passes to its renderer.
 */
package com.elvalia.videoeditor.lib.arch.ui.videosurface

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams

interface VideoParamsChangedListener {
    fun onVideoParamsChanged(videoParams: VideoParams)
}
