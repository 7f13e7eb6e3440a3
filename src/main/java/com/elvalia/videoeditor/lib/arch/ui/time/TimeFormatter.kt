/*
 * Formats millisecond durations as [h:]mm:ss, with an optional trailing digit for tenths of a
 * second.
 */
package com.elvalia.videoeditor.lib.arch.ui.time

object TimeFormatter {

    fun formatTime(duration: Long, showMillis: Boolean = true): String {
        // Holds tenths of a second as one digit: 3,723,456 gives hour 1, min 2, sec 3, tenth 4,
        // formatted as 1:02:03.4.
        val millis = (duration % 1000 / 100).toInt()
        val sec = (duration / 1000 % 60).toInt()
        val min = (duration / (1000 * 60) % 60).toInt()
        val hour = (duration / (1000 * 60 * 60)).toInt()

        var time = ""
        // Hours appear only when nonzero and are not padded, while minutes wrap at 60.
        if (hour > 0) {
            time = hour.toString() + ":"
        }

        val minText = if (min < 10) {
            "0$min"
        } else {
            min.toString()
        }

        val secText = if (sec < 10) {
            "0$sec"
        } else {
            sec.toString()
        }

        time += if (showMillis) {
            "$minText:$secText.$millis"
        } else {
            "$minText:$secText"
        }

        return time
    }

}
