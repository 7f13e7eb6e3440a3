package com.elvalia.filterdatalib.japper.model

/**
 * Where a filter comes from: the bundled filter_v2.json (its files are assets) or only the remote
 * one (its files are downloaded).
 */
enum class Origin {
    ASSET, REMOTE
}
