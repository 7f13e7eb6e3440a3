/*
 * A Throwable carrying only a message, emitted when video metadata cannot be read.
 */
package com.elvalia.videoeditor.lib.arch.data.video.metadata

class MetadataProviderException(message: String) : Throwable(message)
