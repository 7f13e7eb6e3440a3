/*
 * Turns the project's video, audio, sticker, text and watermark inputs into one FFmpeg argument
 * string separated by %&%, along with a ScriptMetadata of counts, quality and aspect ratio.
 * buildScript first registers inputs with -i and stores on each input object the input number it
 * received. The filter graph built afterwards refers to streams only through those stored numbers,
 * so the input loops must run first. Clips are trimmed, scaled onto the canvas, optionally
 * color-graded and concatenated with their audio into [v][a]. Stickers, text, extra audio and the
 * watermark are then layered onto those labels before mapping to H.264/AAC output.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.command

import android.content.Context
import android.util.Log
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.BackgroundType
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.FlipRotateAction
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoType
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegInputs
import com.elvalia.videoeditor.lib.arch.service.script.ScriptMetadata
import com.elvalia.videoeditor.lib.arch.service.script.ScriptResult
import net.elvalia.stickerkeyboardlib.util.file.FileType

class FfmpegScriptBuilder(private val context: Context, private val fFmpegManager: FFmpegInputs) {


    /**
     * Running FFmpeg input number, incremented once per -i so each stored index equals its input's
     * position. Example: two videos get 0 and 1, the silent source gets 2, one pattern 3, one
     * sticker 4, one audio 5 and an enabled watermark 6.
     */
    private var inputIndex = 0

    fun buildScript(outputFilePath: String): ScriptResult {
        val videoInputList = fFmpegManager.videoInputs
        val audioInputList = fFmpegManager.audioInputs
        val stickerInputList = fFmpegManager.stickerInputs
        val textKeyInputs = fFmpegManager.textInputs
        val filigranInput = fFmpegManager.filigranInput
        val builder = StringBuilder()
        val scriptMetadata = ScriptMetadata()
        scriptMetadata.videoCount = fFmpegManager.videoInputs.size
        scriptMetadata.audioCount = fFmpegManager.audioInputs.size
        scriptMetadata.stickerCount = fFmpegManager.stickerInputs.size
        scriptMetadata.textCount = fFmpegManager.textInputs.size
        scriptMetadata.videoQuality = fFmpegManager.config.videoQuality.videoQuality
        scriptMetadata.aspectRatio = fFmpegManager.config.aspectRatio.aspectType.toString()


        //add input video index
        for (i in videoInputList.indices) {
            val videoInput = videoInputList[i]
            // Later sections use outputIndex as [n:v] and [n:a] for this clip.
            videoInput.outputIndex = inputIndex
            inputIndex++
            builder.append("%&%-i")
            builder.append("%&%${videoInput.videoPath}")
        }

        //add no audio input
        val noAudioIndex = inputIndex
        // A single silent source is registered here. In the concat step, a clip without its own
        // audio borrows [n:a] from this input so that every segment still supplies an audio
        // stream.
        inputIndex++
        builder.append("%&%-f%&%lavfi%&%-t%&%0.1%&%-i%&%anullsrc")


        //add pattern inputs
        for (i in videoInputList.indices) {
            val videoInput = videoInputList[i]
            val filterChain = videoInput.filterChain
            // Only clips with a filterChain get a pattern image input. The PATTERN background
            // branch reads the index back from filterChain.
            if (filterChain != null) {
                filterChain.index = inputIndex
                inputIndex++
                builder.append("%&%-i")
                builder.append("%&%${filterChain.patternPath}")
            }
        }

        //add sticker inputs
        for (i in stickerInputList.indices) {
            val stickerInput = stickerInputList[i]
            stickerInput.index = inputIndex
            inputIndex++
            if (stickerInput.fileType == FileType.GIF) {
                builder.append("%&%-ignore_loop%&%0")
            }
            builder.append("%&%-i")
            builder.append("%&%${stickerInput.stickerPath}")

        }

        //add text input
        for (i in textKeyInputs.indices) {
            val textInputs = textKeyInputs[i]
            textInputs.layerIndex = inputIndex
            inputIndex++
            builder.append("%&%-i")
            builder.append("%&%${textInputs.imagePath}")
        }

        //add audio input
        for (i in audioInputList.indices) {
            val audioInput = audioInputList[i]
            audioInput.index = inputIndex
            inputIndex++
            builder.append("%&%-i")
            builder.append("%&%${audioInput.soundPath}")
        }

        // add filigran input
        if (filigranInput.isEnabled) {
            filigranInput.index = inputIndex
            inputIndex++
            builder.append("%&%-i")
            builder.append("%&%${filigranInput.filigranPath}")
        }


        //add filter complex tag
        builder.append("%&%-filter_complex")
        // Everything appended from here up to the map arguments forms one filter-graph argument,
        // so sections inside it are joined by ';' rather than by %&%.
        builder.append("%&%")

        //TRIM VIDEOS
        for (i in videoInputList.indices) {
            val videoInput = videoInputList[i]
            val input = videoInput.outputIndex
            var flipRotateFilter = ""
            // Flips and rotations apply in list order. transpose=1 turns 90 degrees clockwise, so
            // two ROTATE entries give 180 degrees.
            for (flipRotateAction: FlipRotateAction in videoInput.flipRotateActions) {
                flipRotateFilter +=
                    when (flipRotateAction) {
                        FlipRotateAction.FLIP -> "hflip,"
                        FlipRotateAction.ROTATE -> "transpose=1,"
                    }
            }
            // Image clips get fps=30 first so the picture has a constant frame rate before trim
            // cuts it. setpts multiplies timestamps by inverseSpeed: with 2, timestamps double and
            // playback runs at half speed.
            if (videoInput.videoParams.videoType == VideoType.IMAGE) {
                builder.append("[$input:v]fps=fps=30,trim=${videoInput.startDurationText}:${videoInput.endDurationText},$flipRotateFilter" +
                        "setpts=${videoInput.inverseSpeed}*(PTS-STARTPTS)[trimVideo$input];")
            } else {
                builder.append("[$input:v]trim=${videoInput.startDurationText}:${videoInput.endDurationText},$flipRotateFilter" +
                        "setpts=${videoInput.inverseSpeed}*(PTS-STARTPTS)[trimVideo$input];")
            }
        }

        //SCALE AND CROP VIDEOS
        for (i in videoInputList.indices) {
            val videoInput = videoInputList[i]
            val input = videoInput.outputIndex
            // The renderType ordinal selects the layout: 0 scales only, 2 scales then crops to the
            // canvas, and 1 places the scaled clip over a background. Later sections read
            // [scaledVideoResultN], so each layout has to produce that label.
            when (videoInput.renderType.ordinal) {
                0 -> {
                    // keep one given dimension and let the other follow the aspect ratio
                    var scaleWidthText = "-2"
                    val widthExpression = videoInput.scaleWidthExpression
                    var scaleHeightText = videoInput.scaleHeightExpression
                    // When both sizes are numbers, the larger one is replaced by -2 so FFmpeg
                    // derives it from the aspect ratio as an even value. For example, 720 by 1280
                    // becomes scale=720:-2, and 1280 by 720 becomes scale=-2:720. If either size
                    // is already -2, both pass through as given.
                    if (widthExpression != "-2" && scaleHeightText != "-2") {
                        val widthValue = widthExpression.toFloat()
                        if (scaleHeightText.toFloat() > widthValue) {
                            scaleHeightText = "-2"
                            scaleWidthText = widthExpression
                        }
                    } else {
                        scaleWidthText = widthExpression
                    }
                    builder.append("[trimVideo$input]scale=$scaleWidthText:$scaleHeightText[scaledVideoResult$input];")
                }
                // The clip is scaled by the precomputed texts and then cropped to canvasWidth by
                // canvasHeight. setsar=1 resets the sample aspect ratio so the crop is measured in
                // square pixels.
                2 -> builder.append(
                    "[trimVideo$input]scale=${videoInput.scaledHeightText}:${videoInput.scaledWidthText},setsar=1,crop=w=${videoInput.canvasWidth}:h=${videoInput.canvasHeight}[scaledVideoResult$input];"
                )
                1 -> {
                    var scaleWidthText = "-2"
                    var scaleHeightText = "-2"
                    when (videoInput.backgroundType) {
                        BackgroundType.BLUR -> {
                            // The blurred background is built small, with one side set to
                            // videoQuality / 5 and the other derived by -2, so the box blur runs
                            // on fewer pixels. For example, videoQuality 1080 gives 216.
                            if (videoInput.scaledWidthText == "-2")
                                scaleWidthText = (videoInput.videoQuality / 5f).toInt().toString()
                            else
                                scaleHeightText = (videoInput.videoQuality / 5f).toInt().toString()

                            // split is needed because a graph label can be consumed only once, and
                            // this clip feeds both the foreground and the blurred background.
                            builder.append("[trimVideo$input]split=2[trimVideo$input][trimVideoCopy$input];")

                            builder.append("[trimVideo$input]" +
                                    "scale=${videoInput.scaleWidthExpression}:${videoInput.scaleHeightExpression}[scaledVideo$input];"
                            )

                            // The blur radius is the smaller frame side divided by blurLevel, so a
                            // higher blurLevel gives a smaller radius. The commas inside min() are
                            // escaped so they are not read as filter separators.
                            builder.append("[trimVideoCopy$input]" +
                                    "scale=${scaleWidthText}:${scaleHeightText},setsar=1,boxblur=luma_radius=min(h\\,w)/${videoInput.blurLevel}:luma_power=2:chroma_radius=min(cw\\,ch)/${videoInput.blurLevel}:chroma_power=1[scaledVideoBlurBackground$input];")

                            // The small blurred frame is scaled back up and cropped to the canvas,
                            // then the foreground is overlaid at offsetX, offsetY.
                            builder.append("[scaledVideoBlurBackground$input]scale=${videoInput.scaledHeightText}:${videoInput.scaledWidthText},setsar=1,crop=w=${videoInput.canvasWidth}:h=${videoInput.canvasHeight}[scaledVideoBackground$input];" +
                                    "[scaledVideoBackground$input][scaledVideo$input]overlay=${videoInput.offsetX}:${videoInput.offsetY}[scaledVideoResult$input];")
                        }
                        BackgroundType.COLOR -> {
                            builder.append("[trimVideo$input]" +
                                    "scale=${videoInput.scaleWidthExpression}:${videoInput.scaleHeightExpression}[scaledVideo$input];")
                            // The color source has no end of its own, so shortest=1 ends the
                            // overlay when the scaled clip ends.
                            builder.append("color=s=${videoInput.canvasWidth.toInt()}x${videoInput.canvasHeight.toInt()}:c=${videoInput.backgroundColorHex}[colorBackground$input];" +
                                    "[colorBackground$input][scaledVideo$input]overlay=${videoInput.offsetX}:${videoInput.offsetY}:shortest=1[scaledVideoResult$input];")
                        }
                        BackgroundType.PATTERN -> {
                            // The pattern is cropped to the configured output size rather than to
                            // the clip's canvas size.
                            val canvasHeight = fFmpegManager.config.outputHeight
                            val canvasWidth = fFmpegManager.config.outputWidth
                            val patternIndex = videoInput.filterChain?.index
                            builder.append("[trimVideo$input]" +
                                    "scale=${videoInput.scaleWidthExpression}:${videoInput.scaleHeightExpression}[scaledVideo$input];")
                            builder.append("[${patternIndex}:v]crop=w=${canvasWidth}:h=${canvasHeight}[pattern$patternIndex];" +
                                    "[pattern$patternIndex][scaledVideo$input]overlay=${videoInput.offsetX}:${videoInput.offsetY}[scaledVideoResult$input];")
                        }
                        else
                        -> {
                        }
                    }
                }
            }

        }

        //TRIM AUDIO OF VIDEOS
        for (i in videoInputList.indices) {
            val videoInput = videoInputList[i]
            val input = videoInput.outputIndex
            if (videoInput.hasAudio)
                // Clip audio is normalized to planar float, 44100 Hz stereo so that all concat
                // segments share one format. atempo uses speed so the sound keeps pace with the
                // setpts change on the video.
                builder.append("[$input:a]atrim=${videoInput.startDurationText}:${videoInput.endDurationText},aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=${videoInput.volume},asetpts=PTS-STARTPTS,atempo=${videoInput.speed}[trimVideoAudio$input];")
        }

        //VIDEO FILTER
        for (i in videoInputList.indices) {
            val videoInput = videoInputList[i]
            val input = videoInput.outputIndex
            if (!videoInput.isDefaultFilter)
                // curves with psfile applies the named curves preset. The output reuses the input
                // label, so the concat section needs no separate case for filtered clips.
                builder.append("[scaledVideoResult$input]curves=psfile=${videoInput.getFilterName(context)}[scaledVideoResult$input];")
        }

        //START CONCATS OF VIDEOS
        for (i in videoInputList.indices) {
            val videoInput = videoInputList[i]
            val input = videoInput.outputIndex
            // concat takes segments as video and audio pairs in order, so each clip contributes
            // one video label and one audio label, either its own or the silent one.
            builder.append("[scaledVideoResult${input}]")
            if (videoInput.hasAudio)
                builder.append("[trimVideoAudio${input}]")
            else
                builder.append("[${noAudioIndex}:a]")
        }

        // n counts segments, not streams. For example, three clips give six input labels and n=3.
        builder.append("concat=n=${videoInputList.size}:v=1:a=1[v][a];")

        //ADD STICKERS
        for (i in stickerInputList.indices) {
            val sticker = stickerInputList[i]
            val input = sticker.index
            // canvasRotation is in degrees and is converted to radians. rotw and roth size the
            // output to hold the whole rotated sticker, and c=none leaves the uncovered corners
            // transparent.
            builder.append(
                "[${input}:v]scale=${sticker.scaledWidth}:${sticker.scaledHeight},rotate=${sticker.canvasRotation}*PI/" +
                        "180:c=none:ow=rotw(${sticker.canvasRotation}*PI/180):oh=roth(${sticker.canvasRotation}*PI/180)" +
                        "[sticker${input}];"
            )
            if (sticker.fileType == FileType.GIF)
                // Each overlay reads and rewrites [v], chaining stickers in list order so later
                // ones draw on top. between() shows the sticker only within its time range, with
                // commas escaped.
                builder.append("[v][sticker$input]overlay=${sticker.scaleX}:${sticker.scaleY}:enable=between(t\\,${sticker.startTimeText}\\,${sticker.endTimeText}):shortest=1[v];")
            else
                builder.append("[v][sticker$input]overlay=${sticker.scaleX}:${sticker.scaleY}:enable=between(t\\,${sticker.startTimeText}\\,${sticker.endTimeText})[v];")
        }

        //ADD TEXT INPUTS
        for (i in textKeyInputs.indices) {
            val textInputs = textKeyInputs[i]
            val layerIndex = textInputs.layerIndex
            val canvasHeight = fFmpegManager.config.outputHeight
            // Text images are cropped to the output size and laid over the whole frame at 0:0
            // during their time window.
            builder.append("[${layerIndex}:v]crop=w=${fFmpegManager.config.outputWidth}:h=${canvasHeight}[text$layerIndex];" +
                    "[v][text$layerIndex]overlay=0:0:enable=between(t\\,${textInputs.startTimeText}\\,${textInputs.endTimeText})[v];")
        }

        //ADD AUDIO INPUTS
        if (!audioInputList.isNullOrEmpty()) {
            for (i in audioInputList.indices) {
                val audio = audioInputList[i]
                val index = audioInputList[i].index
                // adelay takes one delay per channel, so offsetText is given for both stereo
                // channels. Each sound is trimmed and normalized like clip audio before mixing.
                builder.append("[$index:a]atrim=${audio.trimRangeText}:${audio.clampedEndText},aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=${audio.volume},asetpts=PTS-STARTPTS,adelay=${audio.offsetText}|${audio.offsetText}[audioResult$index];")
            }
            var audioResults = "[a]"
            for (i in audioInputList.indices) {
                audioResults += "[audioResult${audioInputList[i].index}]"
            }
            //adding mix candidate number
            builder.append("${audioResults}amix=${audioInputList.size + 1}[a];")
        }


        //FILIGRAN INPUT
        if (filigranInput.isEnabled) {
            // main_w - overlay_w and main_h - overlay_h anchor the watermark at the bottom-right
            // corner.
            builder.append("[v][${filigranInput.index}:v]overlay=x=(main_w-overlay_w):y=(main_h-overlay_h)[v];")
        }

        // Each graph section ends with ';', so this drops the final separator to keep the graph
        // from ending in an empty filter.
        builder.deleteCharAt(builder.length - 1)
        //add map tag
        builder.append("%&%-map%&%[v]")
        builder.append("%&%-map%&%[a]")
        builder.append("%&%-preset%&%superfast%&%-codec:v%&%libx264%&%-codec:a%&%aac%&%-pix_fmt%&%yuv420p")
        builder.append("%&%$outputFilePath")

        Log.v("TEST", builder.toString())
        return ScriptResult(builder.toString(), scriptMetadata)

    }

    companion object
}
