/*
 * Sealed set of text overlay change events that mirrors the sticker events, with TextModel in
 * place of StickerModel.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.event

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel

sealed class TextModifyEvent {
    class TextAdded(val textModel: TextModel) : TextModifyEvent()
    class TextRemoved(val textModel: TextModel) : TextModifyEvent()
    class TextRangeChanged(val textModel: TextModel) : TextModifyEvent()
    class TextSelect(val textModel: TextModel) : TextModifyEvent()
    /**
     * Sends the timeline duration together with the full text list.
     */
    class TimelineChanged(val timelineDuration: Long, val textList: List<TextModel>) :
        TextModifyEvent()

    class RemoveAll : TextModifyEvent()
}
