/*
 * Carries the outcome of a crop: a trim holds one VideoParams, a split holds the params of its two
 * parts, and the companion factories return either one typed as the sealed CropResult.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams

sealed class CropResult {
    companion object {
        fun createTrim(videoParams: VideoParams): CropResult {
            return TrimResult(videoParams)
        }

        fun createSplit(firstVideoParam: VideoParams, secondVideoParam: VideoParams): CropResult {
            return SplitResult(firstVideoParam, secondVideoParam)
        }
    }

    data class TrimResult(val videoParams: VideoParams) : CropResult()

    data class SplitResult(
        val firstVideoParam: VideoParams,
        val secondVideoParam: VideoParams
    ) : CropResult()
}
