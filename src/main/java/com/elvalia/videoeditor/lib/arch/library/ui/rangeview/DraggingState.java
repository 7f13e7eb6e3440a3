package com.elvalia.videoeditor.lib.arch.library.ui.rangeview;

/** What a RangeView's touch is doing: a handle is dragged, the drag just ended, or nothing. */
public enum DraggingState {
    DRAGGING_LEFT_TOGGLE,
    DRAGGING_RIGHT_TOGGLE,
    DRAGGING_END,
    NO_DRAGGING
}
