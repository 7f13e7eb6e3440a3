/*
 * Wraps FramesLib: the callback runs on the main thread and appends every returned frame to the
 * layout in time order.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.frameslib

import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model.FramesRequest
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.ui.view.VideoFramesLayout

/**
 * Fills a VideoFramesLayout with a request's frames, in the background.
 */
class FramesLoader private constructor(private val request: FramesRequest) {

    fun load(layout: VideoFramesLayout) {
        // An ERROR resource carries an empty list, so a failed load adds nothing.
        FramesLib.load(request).observe { resource -> resource.data.forEach { layout.addFrame(it.bitmap) } }
    }

    companion object {
        @JvmStatic
        fun create(request: FramesRequest) = FramesLoader(request)
    }
}
