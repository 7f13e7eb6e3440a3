/*
 * Splits a command on "%&%" and drops empty pieces, so "a%&%%&%b" gives ["a", "b"].
 */
package com.elvalia.videoeditor.lib.arch.util.helper

object CommandSplitter {
    fun splitCommands(command: String): Array<String> {
        return command.split("%&%").filter { it.isNotEmpty() }.toTypedArray()
    }
}
