package com.elvalia.videoeditor.lib.arch.data.statemanager.model

/**
 * ID generator class
 */
object IDGenerator {
    /**
     * Each kind counts separately, so a video and a sticker can share an id.
     */
    private var generatedVideoId = 0
    private var generatedStickerId = 0
    private var generatedTextId = 0

    /**
     * Creates ID of video.
     *
     * @return Generated ID.
     */
    fun generateVideoId(): Int {
        // Increment before returning, so the first id after start or reset is 1.
        generatedVideoId++
        return generatedVideoId
    }

    /**
     * Creates ID of sticker.
     *
     * @return Generated ID.
     */
    fun generateStickerId(): Int {
        generatedStickerId++
        return generatedStickerId
    }

    /**
     * Creates ID of text.
     *
     * @return Generated ID.
     */
    fun generateTextId(): Int {
        generatedTextId++
        return generatedTextId
    }

    /**
     * Reset all ids
     */
    fun reset() {
        // Ids restart at 1 and may repeat ids still held by existing items.
        generatedVideoId = 0
        generatedStickerId = 0
        generatedTextId = 0
    }
}
