package com.elvalia.videoeditor.lib.arch.ffmpeg.shell

/**
 * Shell commands the editor runs before its FFmpeg work.
 */
object ShellCommandHolder {

    /** Lifts the stack size limit, which FFmpeg's filter graphs can exceed. */
    @JvmStatic
    fun getUlimitCommand(): String = "ulimit -s unlimited"
}
