/*
 * Alignment choices passed between VideoAlignmentView and its listener.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview

enum class VideoAlignment {
    CENTER, LEFT_OR_TOP, RIGHT_OR_BOTTOM, ORIGINAL, FULL
}
