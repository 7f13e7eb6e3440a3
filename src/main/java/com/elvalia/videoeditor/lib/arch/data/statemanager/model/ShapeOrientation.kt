/*
 * Names the three shape classes that AspectRatio.orientation picks between.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.model

/**
 * Shape orientation
 */
enum class ShapeOrientation {
    PORTRAIT,LANDSCAPE,SQUARE
}
