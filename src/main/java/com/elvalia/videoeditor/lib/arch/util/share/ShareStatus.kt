/*
 * The kinds of outcome a share attempt can have, as set by ShareResult's factory methods.
 */
package com.elvalia.videoeditor.lib.arch.util.share

enum class ShareStatus {
    NO_APP_FOUND,
    SHARED,
    ERROR
}
