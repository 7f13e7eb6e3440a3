package com.elvalia.videoeditor.lib.arch.ffmpeg.shell

import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter

/**
 * Runs a shell command and waits for it; a failure is reported, not thrown.
 */
object ShellScriptRunner {

    @JvmStatic
    fun runScript(command: String): Int {
        return try {
            Runtime.getRuntime().exec(arrayOf("sh", "-c", command)).waitFor()
        } catch (e: Exception) {
            BugReporter.reportError(e)
            -1
        }
    }
}
