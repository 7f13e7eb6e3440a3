/*
 * Ranks a reported error from BUG down to INFO for mapping onto a severity.
 */
package com.elvalia.videoeditor.lib.arch.util.bugnotifier

enum class ImportanceLevel {

    BUG,

    WARNING,

    INFO
}
