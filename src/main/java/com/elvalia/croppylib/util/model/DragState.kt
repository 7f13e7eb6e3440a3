/*
 * Models drag progress: idle, dragging an edge or corner, or ended.
 */
package com.elvalia.croppylib.util.model

sealed class DragState {
    object Idle : DragState()
    data class DraggingEdge(var edge: Edge) : DragState()
    data class DraggingCorner(var corner: Corner) : DragState()
    object Ended : DragState()
}
