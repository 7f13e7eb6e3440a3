/*
 * Holds the save screen's state: the current save status wrapped in a view state, and an FFmpeg
 * configuration. Each call to setSaveProcessEvent replaces the whole view state. isSaved and
 * savedPath are worked out fresh on every read from whatever status is current, so they change
 * with it.
 */
package com.elvalia.videoeditor.lib.arch.ui.save

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.service.SaveStatus

class SaveViewModel(appContext: Application) : AndroidViewModel(appContext) {
    private val application = appContext
    /**
     * Starts at progress 0, so observers get a value at once, before any status has been pushed.
     */
    private val _saveState: MutableLiveData<SaveVideoActivityViewState> = MutableLiveData(SaveVideoActivityViewState(SaveStatus.Progress(0)))
    private val _ffmpegConfig: MutableLiveData<FFmpegConfig> = MutableLiveData()

    val saveState: LiveData<SaveVideoActivityViewState>
        get() = _saveState

    /**
     * Typed as MutableLiveData, so callers can write to it directly as well as through
     * setFfmpegConfig.
     */
    val ffmpegConfig: MutableLiveData<FFmpegConfig>
        get() = _ffmpegConfig

    val isSaved: Boolean
        get() {
            return if (_saveState.value != null) {
                _saveState.value!!.isComplete
            } else {
                false
            }
        }

    val savedPath: String?
        get() {
            val saveEventStatus = if (_saveState.value == null) null else _saveState.value!!.saveProcessEvent

            // Only a Complete status yields a URL; a Progress or any other status gives null.
            if (saveEventStatus is SaveStatus.Complete) {
                return saveEventStatus.url
            }

            return null
        }

    fun setFfmpegConfig(fFmpegConfig: FFmpegConfig) {
        _ffmpegConfig.value = fFmpegConfig
    }

    fun setSaveProcessEvent(saveProcessEvent: SaveStatus) {
        // Uses the LiveData value setter, so this must be called on the main thread.
        _saveState.value = SaveVideoActivityViewState(saveProcessEvent)
    }

    override fun onCleared() {
        super.onCleared()
        // Once cleared, isSaved reads false and savedPath reads null.
        this._saveState.value = null
        this._ffmpegConfig.value = null
    }
}
