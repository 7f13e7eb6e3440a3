package com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model

/** The frames of a request, once its status is COMPLETED. */
class FramesResource(val status: Status, val data: List<Frame>)
