/*
 * Sealed set of audio timeline changes; each case carries the affected AudioData plus its rowIndex
 * and listIndex, so an exhaustive when can branch on add, remove, move or update.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.event

import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData

sealed class AudioModifyEvent {

    class AudioAdded(val audioData: AudioData, val rowIndex: Int, val listIndex: Int) :
        AudioModifyEvent()

    class AudioRemoved(val audioData: AudioData, val rowIndex: Int, val listIndex: Int) :
        AudioModifyEvent()

    /**
     * Holds both the old and the new rowIndex and listIndex, so one event describes the whole move
     * instead of a remove followed by an add.
     */
    class AudioMoved(
        val audioData: AudioData,
        val oldRowIndex: Int,
        val oldListIndex: Int,
        val newRowIndex: Int,
        val newListIndex: Int
    ) : AudioModifyEvent()

    class AudioUpdated(val audioData: AudioData, val rowIndex: Int, val listIndex: Int) :
        AudioModifyEvent()
}
