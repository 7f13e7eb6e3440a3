package com.elvalia.videoeditor.lib.arch.library.ui.rangeview;

/** The handle of a RangeView that moved. */
public enum Direction {
    LEFT,
    RIGHT
}
