/*
 * Requests an OpenGL ES 2 context and falls back to version 3 if that call throws.
 */
package com.elvalia.videoeditor.lib.arch.util.extensions.gl

import android.opengl.GLSurfaceView

fun GLSurfaceView.setGlesVersion() {
    try {
        setEGLContextClientVersion(2)
    } catch (exception: Exception) {
        setEGLContextClientVersion(3)
    }
}
