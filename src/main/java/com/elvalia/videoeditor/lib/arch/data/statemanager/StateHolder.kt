/*
 * Keeps one editing session's state in a process-wide object: the ordered list of video clips and
 * which clip is current, the renderer aspect ratio, and the sticker, text and audio lists. Most
 * mutators first change a backing list and then publish a LiveData event that describes the
 * change, so screens react to events instead of reading the lists again. Any change that can alter
 * the played length of the clips (add, insert, remove, move, update, speed) ends by recomputing
 * the speed-adjusted timeline length and clamping every sticker and text range to it. Events are
 * posted through LiveData.setValue, so callers must run these methods on the main thread.
 * initialize resets the session by swapping in fresh LiveData instances and clearing every list
 * and the id generator.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.sticker.StickerView
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.AudioModifyEvent
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.StickerModifyEvent
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.SurfaceModifyEvent
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.TextModifyEvent
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.VideoModifyEvent
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.IDGenerator
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoRendererConfig
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoType
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignment
import com.elvalia.videoeditor.lib.arch.util.android.SizeF
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem

/**
 * Because this is an object, its state lasts for the whole process and every caller shares it. The
 * backing lists are private and are exposed only as read-only List views of the same instances.
 */
object StateHolder {

    // video states
    private val _videoParamList = ArrayList<VideoParams>()
    /**
     * Selected clip, held as LiveData so screens can observe selection changes. It stays null
     * until addVideoParam or updateCurrentTrackIndex sets it, and currentTrackIndex is worked out
     * from it by a list lookup rather than stored.
     */
    private var _currentVideoParams: MutableLiveData<VideoParams?> = MutableLiveData()

    /**
     * Returns the backing ArrayList itself typed as List, so readers see later mutations but
     * cannot add or remove entries through it.
     */
    @JvmStatic
    val videoParamList: List<VideoParams>
        get() = _videoParamList

    private var _videoModifyEvent: MutableLiveData<VideoModifyEvent?> = MutableLiveData()

    // video render size states
    private val videoRendererConfig = VideoRendererConfig(AspectRatio.ASPECT_1_1)
    /**
     * Surface events cover renderer-only changes (filter, color, pattern, blur, alignment, aspect
     * ratio). videoRendererConfig starts at 1:1 and is a val, so only its aspectRatio is ever
     * reassigned.
     */
    private var _surfaceModifyEvent: MutableLiveData<SurfaceModifyEvent?> = MutableLiveData()

    // sticker
    private val _stickerList = ArrayList<StickerModel>()
    private var _stickerModifyEvent: MutableLiveData<StickerModifyEvent?> = MutableLiveData()

    // text
    private val _textList = ArrayList<TextModel>()
    private var _textModifyEvent: MutableLiveData<TextModifyEvent?> = MutableLiveData()

    /**
     * These getters read the var fields on every call, so after initialize they return the new
     * instances. Observers still attached to the old instances receive nothing further.
     */
    @JvmStatic
    val currentVideoParamObservable: LiveData<VideoParams?>
        get() = _currentVideoParams

    @JvmStatic
    val videoModifyEvent: LiveData<VideoModifyEvent?>
        get() = _videoModifyEvent

    @JvmStatic
    val surfaceModifyEvent: LiveData<SurfaceModifyEvent?>
        get() = _surfaceModifyEvent

    @JvmStatic
    val stickerModifyEvent: LiveData<StickerModifyEvent?>
        get() = _stickerModifyEvent

    @JvmStatic
    val stickerModelList: List<StickerModel>
        get() = _stickerList

    @JvmStatic
    val textModifyEvent: LiveData<TextModifyEvent?>
        get() = _textModifyEvent

    @JvmStatic
    val textModelList: List<TextModel>
        get() = _textList

    private val _audioList = ArrayList<AudioData>()
    private var _audioModifyEvent: MutableLiveData<AudioModifyEvent?> = MutableLiveData()
    @JvmStatic
    val audioModifyEvent: LiveData<AudioModifyEvent?>
        get() = _audioModifyEvent
    @JvmStatic
    val audioList: List<AudioData>
        get() = _audioList


    @JvmStatic
    fun initialize() {
        val tag = javaClass.simpleName
        BugReporter.logBreadcrumb(tag, "initialize")
        // New MutableLiveData instances hold no value, so an observer that subscribes after a
        // reset does not get the last event of the previous session.
        _videoModifyEvent = MutableLiveData()
        _surfaceModifyEvent = MutableLiveData()
        _currentVideoParams = MutableLiveData()
        videoRendererConfig.aspectRatio = AspectRatio.ASPECT_1_1 // set default aspect

        _videoParamList.clear()

        _textModifyEvent = MutableLiveData()
        _textList.clear()

        _stickerModifyEvent = MutableLiveData()
        _stickerList.clear()

        _audioModifyEvent = MutableLiveData()
        _audioList.clear()

        // Resets IDGenerator, which supplies the ids handed out by both create overloads,
        // addSticker and addText.
        IDGenerator.reset()
    }

    @JvmStatic
    fun create(
        videoDataSource: VideoDataSource,
        videoType: VideoType
    ): VideoParams {
        val tag = javaClass.simpleName
        BugReporter.logBreadcrumb(tag, "Create new video params")

        // Builds a clip with a fresh video id but does not add it to the list. Callers pass the
        // result to addVideoParam.
        return VideoParams.create(
            IDGenerator.generateVideoId(),
            videoDataSource,
            videoType
        )
    }

    @JvmStatic
    fun create(
        videoParams: VideoParams,
        videoType: VideoType
    ): VideoParams {
        // A duplicate is built from cloneInstance and deepCopy results with a new id, so it does
        // not reuse the source's data-source and surface-params objects.
        val videoDataSourceClone = videoParams.videoDataSource.cloneInstance()
        val videoRendererParamsClone = videoParams.videoSurfaceParams.deepCopy()
        return VideoParams.create(
            IDGenerator.generateVideoId(),
            videoDataSourceClone,
            videoRendererParamsClone,
            videoType
        )
    }

    @JvmStatic
    fun addVideoParam(videoParams: VideoParams) {
        val tag = javaClass.simpleName
        BugReporter.logBreadcrumb(tag, "Add new video params")

        // -1 means either no clip is current or the current clip is not in the list. In that case
        // the new clip is appended.
        val index = currentTrackIndex
        if (index == -1) {
            _videoParamList.add(videoParams)
            _currentVideoParams.value = videoParams
            _videoModifyEvent.value = VideoModifyEvent.Added(
                _videoParamList.size - 1,
                videoParams.videoDataSource
            )
        } else {
            // Inserts right after the current clip and makes the new clip current. Example: list
            // [A, B, C] with B current (index 1) becomes [A, B, X, C], and the event is Added(2).
            _videoParamList.add(index + 1, videoParams)
            _currentVideoParams.value = videoParams
            _videoModifyEvent.value = VideoModifyEvent.Added(
                index + 1,
                videoParams.videoDataSource
            )
        }

        // Must run after the list change, because both notifiers read realtimeTimelineDuration
        // from the updated list.
        notifyStickersTimelineChanged()
        notifyTextTimelineChanged()
    }

    @JvmStatic
    fun addVideoParam(
        index: Int,
        videoParams: VideoParams
    ) {
        val tag = javaClass.simpleName
        BugReporter.logBreadcrumb(tag, "Add new video params to specific index")

        // Unlike the one-argument overload, this leaves the current clip unchanged. The index must
        // be in 0..size, otherwise ArrayList.add throws IndexOutOfBoundsException.
        _videoParamList.add(index, videoParams)
        _videoModifyEvent.value =
            VideoModifyEvent.Added(index, videoParams.videoDataSource)

        notifyStickersTimelineChanged()
        notifyTextTimelineChanged()
    }

    @JvmStatic
    fun removeVideoParam(removedIndex: Int) {
        val tag = javaClass.simpleName
        BugReporter.logBreadcrumb(tag, "Remove video params")

        // _currentVideoParams is not touched here, so it may still reference the removed clip, and
        // currentTrackIndex can then return -1.
        _videoParamList.removeAt(removedIndex)
        _videoModifyEvent.value = VideoModifyEvent.Removed(removedIndex)

        notifyStickersTimelineChanged()
        notifyTextTimelineChanged()
    }

    @JvmStatic
    fun moveVideoParam(
        fromPosition: Int,
        toPosition: Int
    ) {
        val tag = javaClass.simpleName
        BugReporter.logBreadcrumb(tag, "Move video params")

        // toPosition is an index into the list after the removal. Example: moving 0 to 2 in [A, B,
        // C] gives [B, C] after removeAt, then [B, C, A].
        val item = _videoParamList[fromPosition]

        _videoParamList.removeAt(fromPosition)
        _videoParamList.add(toPosition, item)

        _videoModifyEvent.value = VideoModifyEvent.Moved(fromPosition, toPosition)

        notifyStickersTimelineChanged()
        notifyTextTimelineChanged()
    }

    @JvmStatic
    @JvmOverloads
    fun updateVideoParam(videoParams: VideoParams, seekTo: Long = 50L) {
        val tag = javaClass.simpleName
        BugReporter.logBreadcrumb(tag, "Update video params")

        // Every entry with the same videoId is replaced, and each one emits its own Updated event
        // carrying seekTo, which defaults to 50 for Kotlin and for Java through JvmOverloads. If
        // no entry matches, no Updated event is sent, but the timelines are still notified.
        val range = 0 until _videoParamList.size

        for (i in range) {
            if (_videoParamList[i].videoId == videoParams.videoId) {
                _videoParamList[i] = videoParams
                _videoModifyEvent.value =
                    VideoModifyEvent.Updated(i, videoParams.videoDataSource, seekTo)
            }
        }

        notifyStickersTimelineChanged()
        notifyTextTimelineChanged()
    }

    // updates surface params from surface which stores latest surface params.
    // This operation does not cause a player operation
    @JvmStatic
    fun updateSurfaceParamFromSurfaceView(videoParams: VideoParams) {
        // The aspect ratio is taken from the given params even if no listed clip has its videoId.
        // No event is emitted by any step here.
        videoRendererConfig.aspectRatio = videoParams.videoSurfaceParams.aspectRatio

        val range = 0 until _videoParamList.size

        for (i in range) {
            if (_videoParamList[i].videoId == videoParams.videoId) {
                _videoParamList[i].videoSurfaceParams = videoParams.videoSurfaceParams
            }
        }
    }

    @JvmStatic
    fun getVideoParam(index: Int): VideoParams {
        val tag = javaClass.simpleName
        // The breadcrumb is logged before the list access, so a crash report for an out-of-range
        // index still records the requested index.
        BugReporter.logBreadcrumb(tag, "Access video param index:$index")

        return _videoParamList[index]
    }

    @JvmStatic
    val currentTrackIndex: Int
        get() = _videoParamList.indexOf(_currentVideoParams.value)

    @JvmStatic
    fun getVideoParamIndex(videoParamId: Int): Int {
        val result = _videoParamList.withIndex().find { it.value.videoId == videoParamId }
        // Returns 0 when no clip has this id, so callers cannot tell a missing id from the first
        // clip by the result alone.
        return result?.index ?: 0
    }

    @JvmStatic
    fun getVideoRendererConfig() = videoRendererConfig

    @JvmStatic
    fun updateCurrentTrackIndex(index: Int) {
        // An index at or beyond the list size is ignored and the current clip stays as it was.
        if (index < _videoParamList.size) {
            _currentVideoParams.value = _videoParamList[index]
        }
    }

    @JvmStatic
    val currentVideoParam: VideoParams
        get() {
            // Throws IllegalStateException when no clip is current. Check isCurrentVideoParamEmpty
            // first where that can happen.
            if (_currentVideoParams.value == null) {
                throw IllegalStateException("Current video params can not be null. Access in wrong state")
            }

            return _currentVideoParams.value as VideoParams
        }

    @JvmStatic
    val isCurrentVideoParamEmpty: Boolean
        get() = _currentVideoParams.value == null

    @JvmStatic
    val currentVideoSpeed: Float
        get() = _currentVideoParams.value?.videoDataSource?.speed ?: 1f

    // audio states---------------------------------------------------------------//
    @JvmStatic
    fun updateAudioMetadata(videoId: Int, hasAudio: Boolean) {
        // Sets hasAudio on every clip with this id and emits no event.
        _videoParamList.forEach { videoParams ->
            if (videoId == videoParams.videoId) {
                videoParams.videoDataSource.hasAudio = hasAudio
            }
        }
    }

    @JvmStatic
    fun updateVolume(trackIndex: Int, volume: Float) {
        // A negative index (for example -1 from currentTrackIndex) is ignored. VolumeChanged
        // carries only the value, and the timelines are not renotified because volume does not
        // change duration.
        if (trackIndex < 0) return
        _videoParamList[trackIndex].videoDataSource.volume = volume
        _videoModifyEvent.value = VideoModifyEvent.VolumeChanged(volume)
    }

    @JvmStatic
    fun updateSpeed(trackIndex: Int, speed: Float, updateUI: Boolean) {
        if (trackIndex < 0) return
        // Speed changes the played length, so the timelines are renotified. Example: a 10000 ms
        // clip at speed 2 counts as 5000 ms in realtimeTimelineDuration.
        _videoParamList[trackIndex].videoDataSource.speed = speed
        _videoModifyEvent.value = VideoModifyEvent.SpeedChanged(
            trackIndex,
            _videoParamList[trackIndex].videoDataSource, updateUI
        )

        notifyStickersTimelineChanged()
        notifyTextTimelineChanged()
    }

    @JvmStatic
    fun updateFilter(trackIndex: Int, filterPatternItem: CurveItem) {
        // Like the surface setters after it, this writes into the track's surface params and emits
        // a SurfaceModifyEvent that holds only the new value, not the track index. A negative
        // index is ignored, and one at or past the list size throws.
        if (trackIndex < 0) return
        _videoParamList[trackIndex].videoSurfaceParams.selectedFilter = filterPatternItem
        _surfaceModifyEvent.value = SurfaceModifyEvent.FilterChanged(filterPatternItem)
    }

    @JvmStatic
    fun updateColor(trackIndex: Int, color: Int) {
        if (trackIndex < 0) return
        _videoParamList[trackIndex].videoSurfaceParams.bgColor = color
        _surfaceModifyEvent.value = SurfaceModifyEvent.ColorChanged(color)
    }

    @JvmStatic
    fun updatePattern(trackIndex: Int, bitmap: Bitmap) {
        if (trackIndex < 0) return
        _videoParamList[trackIndex].videoSurfaceParams.bgBitmap = bitmap
        _surfaceModifyEvent.value = SurfaceModifyEvent.PatternChanged(bitmap)
    }

    @JvmStatic
    fun updatePatternIntensity(trackIndex: Int, intensity: Int) {
        if (trackIndex < 0) return
        _videoParamList[trackIndex].videoSurfaceParams.bgPatternIntensity = intensity
        _surfaceModifyEvent.value = SurfaceModifyEvent.PatternIntensityChanged(intensity)
    }

    @JvmStatic
    fun updateBlurLevel(trackIndex: Int, blurLevel: Int) {
        if (trackIndex < 0) return
        _videoParamList[trackIndex].videoSurfaceParams.blurLevel = blurLevel
        _surfaceModifyEvent.value = SurfaceModifyEvent.BlurLevelChanged(blurLevel)
    }

    @JvmStatic
    fun updateAlignment(trackIndex: Int, videoAlignment: VideoAlignment) {
        if (trackIndex < 0) return
        _videoParamList[trackIndex].videoSurfaceParams.videoAlignment = videoAlignment
        _surfaceModifyEvent.value = SurfaceModifyEvent.AlignmentChanged(videoAlignment)
    }

    @JvmStatic
    fun updateAspectRatio(aspectType: AspectRatio.AspectType) {
        val aspectRatio = when (aspectType) {
            AspectRatio.AspectType.ASPECT_1_1 -> AspectRatio.ASPECT_1_1
            AspectRatio.AspectType.ASPECT_9_16 -> AspectRatio.ASPECT_9_16
            AspectRatio.AspectType.ASPECT_3_4 -> AspectRatio.ASPECT_3_4
            AspectRatio.AspectType.ASPECT_4_3 -> AspectRatio.ASPECT_4_3
            AspectRatio.AspectType.ASPECT_5_4 -> AspectRatio.ASPECT_5_4
            AspectRatio.AspectType.ASPECT_16_9 -> AspectRatio.ASPECT_16_9
            AspectRatio.AspectType.ASPECT_4_5 -> AspectRatio.ASPECT_4_5
            AspectRatio.AspectType.ASPECT_2_3 -> AspectRatio.ASPECT_2_3
            AspectRatio.AspectType.ASPECT_3_2 -> AspectRatio.ASPECT_3_2
            AspectRatio.AspectType.ASPECT_1_2 -> AspectRatio.ASPECT_1_2
            AspectRatio.AspectType.ASPECT_2_1 -> AspectRatio.ASPECT_2_1
            // Custom ratio comes from the current clip's render size, so it throws when no clip is
            // current. Example: a 1080 by 1920 render size gives createCustom(1f, 1.777…).
            AspectRatio.AspectType.ASPECT_CUSTOM -> {
                val videoRenderSize: SizeF = currentVideoParam.getVideoRenderSize()
                AspectRatio.createCustom(
                    1f,
                    videoRenderSize.height / videoRenderSize.width
                )
            }
        }

        // The config is updated before the event fires, so observers that call getAspectRatio see
        // the new value.
        videoRendererConfig.aspectRatio = aspectRatio
        _surfaceModifyEvent.value = SurfaceModifyEvent.AspectRatioChanged(aspectRatio)
    }

    @JvmStatic
    fun getAspectRatio() = videoRendererConfig.aspectRatio

    @JvmStatic
    val timelineDuration: Long
        get() {
            // Sums raw clip durations and ignores speed. Use realtimeTimelineDuration for the
            // length as actually played.
            var duration = 0L
            for (videoParams in _videoParamList) {
                duration += videoParams.videoDataSource.videoDuration
            }
            return duration
        }

    @JvmStatic
    val realtimeTimelineDuration: Long
        get() {
            var duration = 0f
            for (videoParams in _videoParamList) {
                // Each clip counts as its duration divided by its speed. Example: 10000 ms at 2.0
                // plus 3000 ms at 0.5 gives 5000 + 6000 = 11000. An empty list gives 0.
                duration += videoParams.videoDataSource.videoDuration / videoParams.videoDataSource.speed
            }
            // Rounds the float sum to the nearest whole value and returns it as a Long.
            return Math.round(duration.toDouble())
        }


    // audio  -------------------

    @JvmStatic
    fun addAudio(audioData: AudioData, rowIndex: Int, listIndex: Int) {
        // rowIndex and listIndex are not stored here. They only travel in the event, and the list
        // itself keeps no position.
        _audioList.add(audioData)
        _audioModifyEvent.value = AudioModifyEvent.AudioAdded(audioData, rowIndex, listIndex)
    }

    @JvmStatic
    fun removeAudio(audioData: AudioData, rowIndex: Int, listIndex: Int) {
        // The first equal element is removed. The event is sent even when audioData was not in the
        // list.
        if (_audioList.contains(audioData))
            _audioList.remove(audioData)
        _audioModifyEvent.value = AudioModifyEvent.AudioRemoved(audioData, rowIndex, listIndex)
    }

    @JvmStatic
    fun updateAudio(audioData: AudioData, rowIndex: Int, listIndex: Int) {
        if (_audioList.contains(audioData))
            _audioList.set(_audioList.indexOf(audioData), audioData)

        // The event is sent whether or not an equal element was found in the list.
        _audioModifyEvent.value = AudioModifyEvent.AudioUpdated(audioData, rowIndex, listIndex)
    }

    @JvmStatic
    fun moveAudio(
        audioData: AudioData,
        oldRowIndex: Int,
        oldListIndex: Int,
        rowIndex: Int,
        listIndex: Int
    ) {
        // Only emits an event. _audioList has no positions, so there is nothing to reorder in it.
        _audioModifyEvent.value =
            AudioModifyEvent.AudioMoved(audioData, oldRowIndex, oldListIndex, rowIndex, listIndex)
    }

    //sticker------------------------------------------------------------
    @JvmStatic
    fun addSticker(stickerModel: StickerModel) {
        // Overwrites any id the model already had with the next sticker id from IDGenerator.
        stickerModel.id = IDGenerator.generateStickerId()
        _stickerList.add(stickerModel)
        _stickerModifyEvent.value = StickerModifyEvent.StickerAdded(stickerModel)
    }

    @JvmStatic
    fun removeSticker(stickerModel: StickerModel) {
        // Removes only the first entry with a matching id, found by id rather than by object
        // identity. The event is sent even if nothing matched.
        for (index in _stickerList.indices) {
            if (_stickerList[index].id == stickerModel.id) {
                _stickerList.removeAt(index)
                break
            }
        }
        _stickerModifyEvent.value = StickerModifyEvent.StickerRemoved(stickerModel)
    }

    @JvmStatic
    fun updateStickerRange(stickerModel: StickerModel) {
        // Replaces the first entry with the same id by the given model. The event is sent whether
        // or not a match was found.
        for (index in _stickerList.indices) {
            if (_stickerList[index].id == stickerModel.id) {
                _stickerList[index] = stickerModel
                break
            }
        }
        _stickerModifyEvent.value = StickerModifyEvent.StickerRangeChanged(stickerModel)
    }

    @JvmStatic
    fun selectSticker(stickerModel: StickerModel) {
        for (index in _stickerList.indices) {
            // Selection is exclusive: the matching id is marked selected and every other sticker
            // is cleared. Entries without a stickerView are skipped by the safe call.
            _stickerList[index].stickerView?.setViewSelected(_stickerList[index].id == stickerModel.id)
        }
        _stickerModifyEvent.value = StickerModifyEvent.StickerSelect(stickerModel)
    }

    @JvmStatic
    fun findStickerModel(stickerView: StickerView): StickerModel? {
        // Matches by reference identity, so only the exact view instance stored in a model is
        // found. Otherwise the result is null.
        return _stickerList.find { it.stickerView === stickerView }
    }

    //text------------------------------------------------------------------------------------------
    @JvmStatic
    fun addText(textModel: TextModel) {
        // Text methods mirror the sticker ones: a fresh id is assigned on add, and later lookups
        // for remove, update and select go by that id.
        textModel.id = IDGenerator.generateTextId()
        _textList.add(textModel)
        _textModifyEvent.value = TextModifyEvent.TextAdded(textModel)
    }

    @JvmStatic
    fun removeText(textModel: TextModel) {
        for (index in _textList.indices) {
            if (_textList[index].id == textModel.id) {
                _textList.removeAt(index)
                break
            }
        }
        _textModifyEvent.value = TextModifyEvent.TextRemoved(textModel)
    }

    @JvmStatic
    fun updateTextRange(textModel: TextModel) {
        for (index in _textList.indices) {
            if (_textList[index].id == textModel.id) {
                _textList[index] = textModel
                break
            }
        }
        _textModifyEvent.value = TextModifyEvent.TextRangeChanged(textModel)
    }

    @JvmStatic
    fun selectText(textModel: TextModel) {
        for (index in _textList.indices) {
            // textView is non-null here, so every text entry gets its selected flag set, true only
            // for the matching id.
            _textList[index].textView.setDecorateViewSelected(_textList[index].id == textModel.id)
        }
        _textModifyEvent.value = TextModifyEvent.TextSelect(textModel)
    }

    @JvmStatic
    fun findTextModel(canvasTextView: CanvasTextView): TextModel? {
        // Identity match on the view instance, null when no model holds this exact view.
        return _textList.find { it.textView === canvasTextView }
    }

    @JvmStatic
    fun removeAllStickerAndText() {
        // Clears both lists and sends RemoveAll to each observer. The timelines are not
        // renotified.
        _textList.clear()
        _stickerList.clear()
        _textModifyEvent.value = TextModifyEvent.RemoveAll()
        _stickerModifyEvent.value = StickerModifyEvent.RemoveAll()
    }

    private fun notifyStickersTimelineChanged() {
        // Clamps every sticker into [0, timelineDuration]. Example: with a 8000 ms timeline, a
        // sticker at 7000–9000 becomes 7000–8000, and one at 9000–12000 becomes 8000–8000.
        val timelineDuration: Long = realtimeTimelineDuration
        for (index in _stickerList.indices) {
            // apply returns the same instance, so the assignment stores the same element back and
            // the clamping is an in-place change.
            _stickerList[index] = _stickerList[index].apply {
                if (endTime > timelineDuration) {
                    endTime = timelineDuration
                }
                if (startTime > timelineDuration) {
                    startTime = timelineDuration
                }
            }
        }
        // TimelineChanged is emitted even when no range changed or the list is empty, so observers
        // always receive the new duration.
        _stickerModifyEvent.value =
            StickerModifyEvent.TimelineChanged(
                timelineDuration,
                _stickerList
            )
    }

    private fun notifyTextTimelineChanged() {
        // Same clamping as for stickers, applied to text ranges and sent on the text event stream.
        val timelineDuration: Long = realtimeTimelineDuration
        for (index in _textList.indices) {
            _textList[index] = _textList[index].apply {
                if (endTime > timelineDuration) {
                    endTime = timelineDuration
                }
                if (startTime > timelineDuration) {
                    startTime = timelineDuration
                }
            }
        }
        _textModifyEvent.value =
            TextModifyEvent.TimelineChanged(
                timelineDuration,
                _textList
            )
    }
}
