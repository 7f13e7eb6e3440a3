/*
 * Static factory that builds a VideoSurfaceView from a context and mode, callable from Java as a
 * plain static method.
 */
package com.elvalia.videoeditor.lib.arch.ui.videosurface

import android.content.Context

class VideoSurfaceViewFactory {

    companion object {
        @JvmStatic
        fun createView(context: Context, mode: Int): VideoSurfaceView {
            return VideoSurfaceView(context, mode)
        }
    }
}
