package com.elvalia.videoeditor.lib.arch.data.statemanager.model

/**
 * Class that represents Renderer's config
 *
 * @param aspectRatio Renderer's aspect ratio.
 */
data class VideoRendererConfig(var aspectRatio: AspectRatio)
