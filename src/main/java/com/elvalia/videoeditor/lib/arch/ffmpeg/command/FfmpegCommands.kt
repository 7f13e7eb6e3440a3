/*
 * Builds FFmpeg argument lists as single strings, with each argument separated by the %&% token
 * instead of spaces, for reversing a clip with or without its sound and for extracting its audio
 * to MP3. inputArgs returns a plain array instead.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.command

object FfmpegCommands {

    @JvmStatic
    fun reverseVideo(inputPath: String, outputPath: String): String {
        val builder = StringBuilder()
        builder.append("-i%&%$inputPath")
        builder.append("%&%-filter_complex")
        // The reverse filter buffers the whole stream before it emits frames. Only [v] is mapped,
        // so the result has no audio track.
        builder.append("%&%[0:v]reverse,fifo[v]")
        builder.append("%&%-map%&%[v]")
        builder.append("%&%-preset%&%superfast%&%-codec:v%&%libx264%&%-pix_fmt%&%yuv420p%&%$outputPath")
        return builder.toString()

    }

    @JvmStatic
    fun reverseVideoAudio(inputPath: String, outputPath: String): String {
        val builder = StringBuilder()
        builder.append("-i%&%$inputPath")
        builder.append("%&%-filter_complex")
        // Video and audio are reversed in one graph and mapped separately, so the sound plays
        // backwards in step with the picture.
        builder.append("%&%[0:v]reverse,fifo[v];[0:a]areverse,afifo[a]")
        builder.append("%&%-map%&%[v]")
        builder.append("%&%-map%&%[a]")
        builder.append("%&%-preset%&%superfast%&%-codec:v%&%libx264%&%-codec:a%&%aac%&%-pix_fmt%&%yuv420p%&%$outputPath")

        return builder.toString()

    }

    @JvmStatic
    fun extractAudio(inputPath: String, outputPath: String): String {
        val builder = StringBuilder()
        builder.append("-i%&%$inputPath")
        builder.append("%&%-codec:a%&%libmp3lame")
        // -qscale:a 2 selects LAME variable bitrate quality level 2, near the high-quality end of
        // its scale.
        builder.append("%&%-qscale:a%&%2")
        builder.append("%&%$outputPath")
        return builder.toString()
    }

    @JvmStatic
    fun inputArgs(videoPath: String): Array<String> {
        return arrayOf("-i", videoPath)
    }

}
