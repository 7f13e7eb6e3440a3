package com.elvalia.stickerlibdata.util.config

/**
 * A/B test group of the sticker configuration.
 */
enum class ABValue {
    A
}
