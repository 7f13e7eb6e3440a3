/*
 * Lists the two kinds of media a finished save can produce.
 */
package com.elvalia.videoeditor.lib.arch.service

enum class MediaType {
    VIDEO, AUDIO;
}
