package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout

/**
 * Data used by DraggableLayout as lookup source to handle changes of dependent values.
 */
data class DependentData(
    val dependentWidth: Float = 0.0f,
    val dependentDuration: Long = 0L
)
