/*
 * Gathers everything an FFmpeg job consumes into one value: the config plus video, audio, sticker,
 * text and filigran inputs. createInputs converts each editor model list one-to-one in the
 * caller's order. Videos marked as background patterns also get a pattern filter chain attached. A
 * single filigran input is added on every call.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg

import android.content.Context
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams
import com.elvalia.videoeditor.lib.arch.ffmpeg.factory.FFmpegInputFactory
import com.elvalia.videoeditor.lib.arch.ffmpeg.audio.AudioInput
import com.elvalia.videoeditor.lib.arch.ffmpeg.filigran.FiligranInput
import com.elvalia.videoeditor.lib.arch.ffmpeg.pattern.PatternInput
import com.elvalia.videoeditor.lib.arch.ffmpeg.sticker.StickerInput
import com.elvalia.videoeditor.lib.arch.ffmpeg.textoverlay.TextOverlayBitmap
import com.elvalia.videoeditor.lib.arch.ffmpeg.videolayout.VideoLayoutParams

/**
 * When built by createInputs, each list keeps the order of the model list it came from.
 */
class FFmpegInputs(
    val config: FFmpegConfig,
    val videoInputs: List<VideoLayoutParams>,
    val audioInputs: List<AudioInput>,
    val stickerInputs: List<StickerInput>,
    val textInputs: List<TextOverlayBitmap>,
    val filigranInput: FiligranInput
) {

    companion object {

        /**
         * The same fFmpegConfig instance is stored in the result and handed to the video factory
         * and to the sticker, text and filigran inputs, so they all read one configuration.
         */
        fun createInputs(
            context: Context,
            fFmpegConfig: FFmpegConfig,
            videoList: List<VideoParams>,
            audioList: List<AudioData>,
            stickerList: List<StickerModel>,
            textList: List<TextModel>
        ): FFmpegInputs {

            val videoInputs = mutableListOf<VideoLayoutParams>()
            // One factory bound to fFmpegConfig is reused for every video in the list.
            val videoFactory = FFmpegInputFactory(fFmpegConfig)
            videoList.forEach {
                val videoInput = videoFactory.createInput(it)
                // The PatternInput reads bgBitmap, bgPatternIntensity and canvasSize from the
                // created input, so it can only be built after createInput.
                if (it.isBackgroundPattern) {
                    val filterChain = PatternInput(
                        context = context,
                        patternBitmap = videoInput.bgBitmap,
                        patternIntensity = videoInput.bgPatternIntensity,
                        imageSize = videoInput.canvasSize
                    )
                    // Only background-pattern videos get their filterChain replaced here; the
                    // others keep whatever createInput left in it.
                    videoInput.filterChain = filterChain
                }
                videoInputs.add(videoInput)
            }

            // Audio, sticker and text models each map to exactly one input, so an empty source
            // list yields an empty input list.
            val audioInputs = mutableListOf<AudioInput>().apply {
                audioList.forEach {
                    add(AudioInput(it))
                }
            }

            val stickerInputs = mutableListOf<StickerInput>().apply {
                stickerList.forEach {
                    add(StickerInput(context, fFmpegConfig, it))
                }
            }

            val textInputs = mutableListOf<TextOverlayBitmap>().apply {
                textList.forEach {
                    add(TextOverlayBitmap(context, fFmpegConfig, it))
                }
            }

            // Built on every call, whatever the lists contain.
            val filigranInput = FiligranInput(context, fFmpegConfig)

            return FFmpegInputs(
                config = fFmpegConfig,
                videoInputs = videoInputs,
                audioInputs = audioInputs,
                stickerInputs = stickerInputs,
                textInputs = textInputs,
                filigranInput = filigranInput
            )
        }
    }
}
