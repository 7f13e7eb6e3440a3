package com.elvalia.videoeditor.lib.arch.data.statemanager.model

/**
 * Define render types
 *
 * [NORMAL] = 0
 *
 * [BACKGROUND] = 1
 *
 * [CROP] = 2
 */
enum class RenderType(val value: Int) {
    /**
     * value is set explicitly, so reordering constants does not change it.
     */
    NORMAL(0), BACKGROUND(1), CROP(2);
}
