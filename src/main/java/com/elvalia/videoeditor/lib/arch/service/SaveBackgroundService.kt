/*
 * Runs one save job as an Android service: a config comes in through onStartCommand, a script
 * source built from it loads a script, the script is split into arguments and run by
 * FFmpegExecutor off the main thread, and each result is passed on to FFmpegExecutionListener.
 * That listener drives SaveProgressSimulator, and the simulator's listeners, set in onCreate,
 * publish SaveStatus events, update the foreground notification and stop the service. Bound
 * clients get the instance through LocalBinder and follow saveEvents and configSubject, which both
 * replay their latest value. onCreate must run before onStartCommand because the lateinit helpers
 * are created there.
 */
package com.elvalia.videoeditor.lib.arch.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Environment
import android.os.IBinder
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegExecutor
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegResult
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error.FFmpegError
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error.FFmpegErrorMapper
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.listener.FFmpegExecutionListener
import com.elvalia.videoeditor.lib.arch.service.notification.SaveNotifier
import com.elvalia.videoeditor.lib.arch.service.script.ScriptMetadata
import com.elvalia.videoeditor.lib.arch.service.script.ScriptResult
import com.elvalia.videoeditor.lib.arch.service.script.ScriptSource
import com.elvalia.videoeditor.lib.arch.service.script.ScriptSourceFactory
import com.elvalia.videoeditor.lib.arch.ui.save.SaveProgressSimulator
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter
import com.elvalia.videoeditor.lib.arch.util.file.MediaScanner
import com.elvalia.videoeditor.lib.arch.util.helper.CommandSplitter
import com.elvalia.videoeditor.lib.arch.service.SaveStatus as SaveProcessEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event.EventBuilder

class SaveBackgroundService : Service() {

    /**
     * A BehaviorSubject, so a client that binds late still gets the latest event, such as a
     * Complete sent before it subscribed.
     */
    private val saveEvents = BehaviorSubject.create<SaveProcessEvent>()
    private val binder = LocalBinder()
    /**
     * Replaced on every onStartCommand and read later by the completion listener and
     * resolveMediaType, so a newer start intent changes the output path they report.
     */
    private var config: FFmpegConfig? = null

    /**
     * These are assigned in onCreate, so reading them earlier, for example through
     * isProgressActive, throws.
     */
    private lateinit var fakeProgress: SaveProgressSimulator
    private lateinit var ffmpegProgress: FFmpegExecutionListener
    private lateinit var ffmpegExecutor: FFmpegExecutor
    private lateinit var serviceNotificationManager: SaveNotifier
    private var disposable: Disposable? = null

    private val configSubject = BehaviorSubject.create<FFmpegConfig>()

    /**
     * Gives in-process clients the service object itself, so they can call observeSaveEvents,
     * observeConfig and killService directly.
     */
    inner class LocalBinder : Binder() {
        val service: SaveBackgroundService get() = this@SaveBackgroundService
    }

    override fun onBind(intent: Intent?): IBinder? = binder

    /**
     * The simulator starts before the script source is checked, so the early exit relies on
     * killService to cancel it again.
     */
    private fun startSaving() {
        fakeProgress.start()

        val scriptSource: ScriptSource? =
            ScriptSourceFactory.createScriptSource(application, config)
        if (scriptSource == null) {
            BugReporter.reportError(IllegalStateException("Killing service because of script provider is null"))
            killService()
            return
        }

        config?.let { safeConfig ->
            ffmpegProgress.setConfig(safeConfig)
        }

        Analytics.track(EventBuilder().put("EVENT_SAVE_STARTED", "TRUE").custom("EVENT_SAVE_STARTED"))
        // The script loads once, has its metadata reported and is split into arguments, then runs
        // as an observable of results; the work is subscribed on the io scheduler and results are
        // handled on the main thread.
        scriptSource?.loadScript()
            ?.map { resolveInputPaths(it) }
            ?.flatMapObservable { executeScript(it) }
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe({ dispatchProgress(it) }, { reportError(it) })
            ?.let { disposable?.dispose(); disposable = it }
    }

    /**
     * Reports the script metadata to analytics and then splits the script text into the argument
     * array the executor takes.
     */
    private fun resolveInputPaths(result: ScriptResult): Array<String> {
        applyScriptSettings(result.scriptMetadata)
        return CommandSplitter.splitCommands(result.script)
    }

    private fun executeScript(script: Array<String>): Observable<FFmpegResult> =
        ffmpegExecutor.execute(script)

    private fun dispatchProgress(ffmpegResult: FFmpegResult) {
        when (ffmpegResult) {
            is FFmpegResult.Success -> ffmpegProgress.onLog(ffmpegResult.message)
            is FFmpegResult.Started -> ffmpegProgress.onFinish()
            is FFmpegResult.Loading -> ffmpegProgress.onProgress(ffmpegResult.message)
            is FFmpegResult.Error -> ffmpegProgress.onError(ffmpegResult)
            is FFmpegResult.Cancelled -> ffmpegProgress.onSuccess(ffmpegResult.message)
        }
    }

    /**
     * Errors in the stream are only reported; the subscription then ends and no SaveStatus event
     * is sent from here.
     */
    private fun reportError(throwable: Throwable) {
        BugReporter.reportError(throwable)
    }

    /**
     * Only records analytics from the metadata; nothing here changes how the script runs.
     */
    private fun applyScriptSettings(scriptMetadata: ScriptMetadata) {
        SaveAnalytics.reportVideoCount(scriptMetadata)
        SaveAnalytics.reportAudioCount(scriptMetadata)
        SaveAnalytics.reportStickerCount(scriptMetadata)
        SaveAnalytics.reportStickerCountRetry(scriptMetadata)
        SaveAnalytics.reportAspectRatio(scriptMetadata)
        SaveAnalytics.reportVideoQuality(scriptMetadata)
    }

    override fun onCreate() {
        super.onCreate()

        BugReporter.logBreadcrumb("SaveBackgroundService.class", "onCreate() is called")
        ensureOutputDirectory()

        serviceNotificationManager = SaveNotifier(applicationContext)
        fakeProgress = SaveProgressSimulator()
        val transcoder = FFmpegErrorMapper()
        ffmpegProgress = FFmpegExecutionListener(transcoder, fakeProgress)
        ffmpegExecutor = FFmpegExecutor()
        // Each simulated percentage is sent as a Progress event and shown again in the foreground
        // notification.
        fakeProgress.setProgressListener { percent: Int ->
            saveEvents.onNext(SaveProcessEvent.Progress(percent))
            showProgressNotification(percent)
        }
        // If config is null by the time the save completes, the Complete event carries an empty
        // path, and resolveMediaType gives AUDIO.
        fakeProgress.setCompletionListener {
            config?.outputFilePath?.let { File(it) }
                ?.let { MediaScanner(this@SaveBackgroundService, it) }

            Analytics.track(EventBuilder().put("EVENT_SAVE_COMPLETED", "TRUE").custom("EVENT_SAVE_COMPLETED"))

            val outputFilePath = config?.outputFilePath ?: ""
            val mediaType = resolveMediaType()

            saveEvents.onNext(SaveProcessEvent.Complete(outputFilePath, mediaType))
            showCompletedNotification(outputFilePath)
        }
        // stopForeground(false) removes the foreground state but keeps the error notification
        // posted just before it visible after the service stops.
        fakeProgress.setFailureListener { ffmpegError: FFmpegError ->
            Analytics.track(EventBuilder().put("EVENT_SAVE_FAILED", "TRUE").custom("EVENT_SAVE_FAILED"))

            saveEvents.onNext(SaveProcessEvent.Error(ffmpegError))
            showSavingNotification()
            stopForeground(false)
            stopSelf()
        }
        // A cancel removes the notification entirely, unlike the failure path, which leaves one on
        // screen.
        fakeProgress.setCancelListener {
            Analytics.track(EventBuilder().put("EVENT_SAVE_CANCELLED", "TRUE").custom("EVENT_SAVE_CANCELLED"))
            stopForeground(true)
            dismissNotification()
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        BugReporter.logBreadcrumb("SaveBackgroundService.class", "onStartCommand() is called")
        // Every start reads the config anew, so a cancel intent without extras also sets config to
        // null.
        config = intent?.extras?.getParcelable<FFmpegConfig>("KEY_CONFIG")

        // A cancel request kills the service only while an execution is running.
        intent?.action?.let {
            // If no execution is running, the cancel intent falls through to the normal path,
            // where a missing config is reported and START_NOT_STICKY is returned.
            if (it == "action_cancel_progress") {
                if (ffmpegExecutor.isRunning) {
                    saveEvents.onNext(SaveProcessEvent.Idle)
                    killService()
                    return Service.START_NOT_STICKY
                }
            }
        }

        // Copies the mutable property into a local so the null check smart-casts it for the calls
        // below.
        val config = config
        if (config == null) {
            val isExecuting = ffmpegExecutor.isRunning
            BugReporter.reportError(
                IllegalStateException("Service is started with a null config: isExecuting: $isExecuting"))
            return Service.START_NOT_STICKY
        }

        // The pipeline is started before the config is published, so observeConfig subscribers see
        // it only after the save has begun.
        startSaving()
        configSubject.onNext(config)

        // START_STICKY lets the system restart the service after a kill; that restart delivers a
        // null intent, so config is null and the start is reported and not retried.
        return Service.START_STICKY
    }

    val isProgressActive: Boolean
        get() = fakeProgress.isStarted()

    override fun onDestroy() {
        super.onDestroy()
        BugReporter.logBreadcrumb("SaveBackgroundService.class", "onDestroy() is called")
        killService()
    }

    private fun ensureOutputDirectory() {
        // Builds the folder path from the external storage root; mkdir creates only this last
        // folder, and its result is not checked.
        val ffmpegPath = Environment.getExternalStorageDirectory().toString() + "/video_editor"
        val ffmpegDir = File(ffmpegPath)
        if (!ffmpegDir.exists()) {
            ffmpegDir.mkdir()
        }
    }

    /**
     * Public so bound clients can stop a save; resources are released before the notification is
     * removed and the service stops.
     */
    fun killService() {
        BugReporter.logBreadcrumb("SaveBackgroundService.class", "killService() is called")
        releaseResources()
        stopForeground(true)
        dismissNotification()
        stopSelf()
    }

    fun observeSaveEvents(): Observable<SaveProcessEvent> {
        return saveEvents
    }

    private fun showProgressNotification(progress: Int) {
        val notification = serviceNotificationManager.showProgressNotification(progress)
        // Each update uses the same notification id, so the one progress notification is replaced
        // rather than a new one added.
        startForeground(942, notification)
    }

    private fun showCompletedNotification(outputFile: String) {
        // Leaves the foreground state and removes the progress notification before the completed
        // notification is posted.
        stopForeground(true)
        serviceNotificationManager.showCompletedNotification(outputFile)
    }

    private fun showSavingNotification() {
        val notification = serviceNotificationManager.showErrorNotification()
        startForeground(943, notification)
    }

    private fun dismissNotification() {
        serviceNotificationManager.cancelProgressNotification()
    }

    /**
     * Only VIDEO_TO_AUDIO and the fallback give AUDIO; a null config or type falls into the else
     * branch and also gives AUDIO.
     */
    private fun resolveMediaType(): MediaType {
        return when (config?.scriptOperationType) {
            ScriptOperationType.AUDIO_REMOVER -> MediaType.VIDEO
            ScriptOperationType.VIDEO_EDIT -> MediaType.VIDEO
            ScriptOperationType.VIDEO_TO_AUDIO -> MediaType.AUDIO
            ScriptOperationType.VIDEO_REVERSER -> MediaType.VIDEO
            else -> MediaType.AUDIO
        }
    }

    /**
     * Cancels a running execution and the simulated progress.
     */
    private fun releaseResources() {
        // The subscription is disposed first so that no more results reach the listener while the
        // executor and simulator are being cancelled.
        disposable?.dispose()
        disposable = null

        if (ffmpegExecutor.isRunning) {
            ffmpegExecutor.cancel()
        }

        if (fakeProgress.isStarted()) {
            fakeProgress.cancel()
        }
    }

    /**
     * Observes the config.
     */
    fun observeConfig(): Observable<FFmpegConfig> = configSubject

    companion object
}
