/*
 * Fetches video info for a request through the repository on an IO thread and publishes either the
 * result or an Error result to a single LiveData. A separate loaded flag is set only by callers
 * through setLoaded. All subscriptions are disposed when the ViewModel is cleared.
 */
package com.elvalia.videodownloaderlib.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.android_core.rx.plusAssign
import com.elvalia.videodownloaderlib.data.repository.VideoInfoRepository
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoRequest
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class VideoInfoViewModel(private val videoInfoRepository: VideoInfoRepository) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val videoInfoResultLiveData = MutableLiveData<VideoInfoResult>()
    /**
     * Starts as false, so the parsing views show until the first formats have loaded.
     */
    private val loadedLiveData = MutableLiveData<Boolean>(false)

    fun getVideoInfoResult(): LiveData<VideoInfoResult> = videoInfoResultLiveData

    fun getLoaded(): LiveData<Boolean> = loadedLiveData

    fun loadVideoInfo(videoInfoRequest: VideoInfoRequest) {
        // Each call adds a new subscription without cancelling earlier ones, so overlapping
        // requests can post in any order and the last one posted wins.
        disposables += videoInfoRepository.getVideoInfo(videoInfoRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                videoInfoResultLiveData.postValue(it)
            }, {
                // The throwable is wrapped in an Exception, so Error always carries an Exception
                // even when the failure is some other Throwable.
                videoInfoResultLiveData.postValue(VideoInfoResult.Error(Exception(it)))
            })
    }

    fun setLoaded(isLoaded: Boolean) {
        loadedLiveData.postValue(isLoaded)
    }

    override fun onCleared() {
        // Disposing here stops pending requests from posting after the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
