package com.elvalia.videoeditor.lib.arch.data.audio.remote

/** Where a remote request stands. */
enum class Status { LOADING, SUCCESS, ERROR }
