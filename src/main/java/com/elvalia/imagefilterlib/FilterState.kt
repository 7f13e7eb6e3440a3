/*
 * Defines the UI events for the overlay, filter, glitch and adjust categories as a sealed
 * hierarchy, so exhaustive when expressions must handle each one.
 */
package com.elvalia.imagefilterlib

/**
 * State class for holding states of filters like selection/deselection/changes...
 */
sealed class FilterState {
    /**
     * Singletons carry no data, so one shared instance is matched by identity.
     */
    object EmptyState : FilterState()

    class OverlaySelectedState(val fromUser: Boolean) : FilterState()
    object OverlayDeselectedState : FilterState()
    object OverlayReselectedState : FilterState()
    /**
     * Here fromUser is private, so callers cannot read it, unlike the selected states.
     */
    class OverlayChangedState(private val fromUser: Boolean) : FilterState()

    class FilterSelectedState(val fromUser: Boolean) : FilterState()
    object FilterDeselectedState : FilterState()
    object FilterReselectedState : FilterState()
    class FilterChangedState(private val fromUser: Boolean) : FilterState()
    class FilterResetState : FilterState()

    class GlitchSelectedState(val fromUser: Boolean) : FilterState()
    object GlitchDeselectedState : FilterState()
    object GlitchReselectedState : FilterState()
    class GlitchChangedState(private val fromUser: Boolean) : FilterState()
    class GlitchResetState : FilterState()

    /**
     * editingIndex is the position in the adjust item list that consumers read.
     */
    class AdjustSelectedState(val editingIndex: Int, val fromUser: Boolean) : FilterState()
    class AdjustChangedState(val editingIndex: Int, val fromUser: Boolean) : FilterState()
}
