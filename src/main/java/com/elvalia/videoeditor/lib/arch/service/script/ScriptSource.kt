/*
 * Any source that yields one ScriptResult asynchronously through a Single.
 */
package com.elvalia.videoeditor.lib.arch.service.script

import io.reactivex.Single

interface ScriptSource {
    fun loadScript(): Single<ScriptResult>
}
