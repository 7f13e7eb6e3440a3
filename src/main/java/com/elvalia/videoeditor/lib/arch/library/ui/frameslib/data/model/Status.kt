package com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model

/** Where a frames request stands. */
enum class Status { LOADING, COMPLETED, ERROR }
