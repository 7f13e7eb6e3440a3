package com.elvalia.videoeditor.lib.arch.data.statemanager.model

/**
 * Define background types
 *
 * [BLUR] = 0
 *
 * [COLOR] = 1
 *
 * [PATTERN] = 2
 */
enum class BackgroundType(val value: Int) {
    /**
     * value is set explicitly, so reordering constants does not change it.
     */
    BLUR(0), COLOR(1), PATTERN(2);
}
