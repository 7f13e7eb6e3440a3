/*
 * Counts and settings that travel with a script; a new instance has zero counts and an empty
 * aspect ratio.
 */
package com.elvalia.videoeditor.lib.arch.service.script

data class ScriptMetadata(
    var videoCount: Int = 0,
    var audioCount: Int = 0,
    var stickerCount: Int = 0,
    var textCount: Int = 0,
    var videoQuality: Int = 0,
    var aspectRatio: String = ""
)
