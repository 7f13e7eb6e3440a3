/*
 * Shows the progress and outcome of a video save that runs in a bound background service, then
 * offers sharing, ads and a way back to the caller. The activity binds the service in onStart and
 * subscribes to its save-event and config streams, which feed the view model. LiveData observers
 * render each state and react to Error, Complete and Idle. Every finish() goes through
 * closeActivity, which kills the service, relaunches the home screen when this is the task root,
 * and finishes. Boolean result extras tell the caller to go home, remove the sticker or remove the
 * filigran.
 */
package com.elvalia.videoeditor.lib.arch.ui.save

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.IBinder
import android.preference.PreferenceManager
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.elvalia.adlib.AdNative
import com.elvalia.adlib.InterstitialAdManager
import com.elvalia.common.AdPolicy
import com.elvalia.imagesharelib.ReviewConfigProvider
import com.elvalia.reviewlib.ReviewLauncher
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error.FFmpegError
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error.FiligranFileError
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error.StickerFileError
import com.elvalia.videoeditor.lib.arch.service.SaveBackgroundService
import com.elvalia.videoeditor.lib.arch.service.SaveStatus
import com.elvalia.videoeditor.lib.arch.ui.errordialog.ErrorBottomSheetDialog
import com.elvalia.videoeditor.lib.arch.util.share2.VideoShareHelper
import com.elvalia.videoeditor.lib.arch.util.databinding.blinkView
import com.elvalia.videoeditor.lib.arch.util.databinding.showSnackbar
import com.elvalia.videoeditor.lib.arch.util.databinding.showToastResWithGravity
import com.elvalia.videoeditor.lib.arch.util.databinding.showToastWithGravity
import com.elvalia.videoeditor.lib.arch.util.file.FileBitmapHelper
import com.elvalia.videoeditor.lib.arch.util.share.ShareIntentFactory
import com.elvalia.videoeditor.lib.arch.util.share.ShareItem
import com.elvalia.videoeditor.lib.arch.util.share.ShareStatus
import com.elvalia.videoeditor.lib.binding.AbstractSaveScreenBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

class SaveVideoActivity : AppCompatActivity() {

    //databinding
    private lateinit var binding: AbstractSaveScreenBinding

    //view model
    private lateinit var viewModel: SaveViewModel

    //background service
    private var backgroundService: SaveBackgroundService? = null

    //disposable
    private var eventDisposable: Disposable? = null
    /**
     * Both disposables are created on service connect and disposed on stop or disconnect, so at
     * most one live subscription per stream belongs to the current binding.
     */
    private var configDisposable: Disposable? = null

    private lateinit var inAppReview: ReviewLauncher

    private val reviewRequestDataProvider: ReviewConfigProvider by lazy {
        ReviewConfigProvider()
    }

    /**
     * Subscriptions are only made here because they need the service instance. On disconnect the
     * service reference is cleared, so later isProgressActive checks see null and close without
     * asking.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(arg0: ComponentName) {
            disposeConfigSubscription()
            disposeEventSubscription()
            backgroundService = null
        }

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Assumes the binder is the service's LocalBinder; any other binder makes the cast
            // throw ClassCastException.
            backgroundService = (service as SaveBackgroundService.LocalBinder).service
            subscribeConfig()
            subscribeToEvents()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_save_video)

        // Keeps the display on while this screen is visible so the long save is not interrupted by
        // the screen timing out.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel = ViewModelProviders.of(this).get(SaveViewModel::class.java)

        binding.textViewConvertingVideo.blinkView()

        binding.imageViewVideo.setOnClickListener {
            if (viewModel.isSaved) {
                // Sharing is only offered once isSaved is true and a saved path exists; taps
                // before that are ignored.
                viewModel.savedPath?.let { uriString ->
                    val videoShareHelper = VideoShareHelper()
                    videoShareHelper.shareVideo(this, uriString)
                }
            }
        }

        binding.buttonCancel.setOnClickListener {
            // A null service compares as not active, so the activity closes at once without a
            // confirmation dialog.
            if (backgroundService?.isProgressActive == true) {
                showCancelDialog {
                    closeActivity()
                }
            } else {
                closeActivity()
            }
        }

        binding.buttonBackHome.setOnClickListener {
            if (backgroundService?.isProgressActive == true) {
                showCancelDialog {
                    // The result is only set if the user confirms; declining leaves the save
                    // running and the result untouched.
                    with(Intent()) {
                        putExtra("RESULT_INTENT_BACK_TO_HOME", true)
                        setResult(RESULT_OK, this)
                    }

                    closeActivity()
                }
            } else {
                with(Intent()) {
                    putExtra("RESULT_INTENT_BACK_TO_HOME", true)
                    setResult(RESULT_OK, this)
                }

                closeActivity()
            }
        }

        // Every emitted state is pushed into the binding first, so the layout is current before
        // the one-off reactions below run.
        viewModel.saveState.observe(this, Observer { viewState ->
            binding.viewModel = viewState
            binding.executePendingBindings()

            when (val event = viewState.saveProcessEvent) {
                is SaveStatus.Error -> {
                    showErrorDialog(event.error)
                    showSnackbar(R.string.error)
                }

                is SaveStatus.Complete -> {
                    binding.textViewConvertingVideo.clearAnimation()

                    // An audio-only result shows a fixed music icon. Otherwise a thumbnail is
                    // loaded from the saved path, which is forced non-null and throws if the view
                    // model has no path at Complete.
                    val bitmap = if (viewState.isAudioComplete) {
                        BitmapFactory.decodeResource(
                            resources, R.drawable.ic_music_video_white_24dp
                        )
                    } else {
                        val savedPath = viewModel.savedPath!!
                        FileBitmapHelper.loadBitmap(this@SaveVideoActivity, savedPath)
                    }

                    binding.imageViewVideo.setImageBitmap(bitmap)

                    showToastResWithGravity(R.string.saved_to_gallery)

                    showInterstitialIfNeeded()
                }

                is SaveStatus.Idle -> {
                    // An Idle status means nothing is being saved, so the screen closes and also
                    // kills the service.
                    closeActivity()
                }

                // The binding shows the progress.
                is SaveStatus.Progress -> Unit
            }
        })

        // The config value itself is not read. Every config update constructs a new native ad
        // unless the user is ad-free.
        viewModel.ffmpegConfig.observe(this, Observer { ffmpegConfig ->
            if (!AdPolicy.isAdFree(applicationContext)) {
                showNativeAd()
            }
        })

        showInAppReviewIfNeed()
    }


    private fun showInAppReviewIfNeed() {
        // Defaults to true, so the review prompt is requested unless the preference was explicitly
        // turned off.
        val isInAppReviewEnabled = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("in_app_review_enabled", true)

        if (isInAppReviewEnabled) {
            inAppReview = ReviewLauncher(this)
            inAppReview.requestReview(reviewRequestDataProvider.getReviewConfig())
            inAppReview.setOnReviewResultListener {
                Analytics.track(
                    Event.EventBuilder().selectContent(
                        "in_app_review_request_result",
                        it.toString()
                    )
                )
            }
        }
    }

    /**
     * Binding in onStart and unbinding in onStop pairs the connection with visibility;
     * BIND_AUTO_CREATE starts the service if it is not already running.
     */
    override fun onStart() {
        super.onStart()

        with(Intent(this, SaveBackgroundService::class.java)) {
            bindService(this, serviceConnection, BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        super.onStop()
        disposeConfigSubscription()
        disposeEventSubscription()
        // Android does not call onServiceDisconnected on a normal unbind, so both subscriptions
        // are disposed explicitly before unbinding.
        unbindService(serviceConnection)
    }

    /**
     * Share video to several social media platforms.
     */
    fun onShareItemClicked(view: View) {
        // savedPath is forced non-null below, so sharing is refused until isSaved is true.
        if (!viewModel.isSaved) return

        // Any view id not listed falls back to GENERAL, the same as the Other button.
        val shareItem = when (view.id) {
            R.id.imageViewInstagram -> ShareItem.INSTAGRAM
            R.id.imageViewFacebook -> ShareItem.FACEBOOK
            R.id.imageViewYoutube -> ShareItem.YOUTUBE
            R.id.imageViewWhatsapp -> ShareItem.WHATSAPP
            R.id.imageViewMessenger -> ShareItem.FACEBOOK_MESSENGER
            R.id.imageViewTwitter -> ShareItem.TWITTER
            R.id.imageViewMail -> ShareItem.EMAIL
            R.id.imageViewTikTok -> ShareItem.TIKTOK
            R.id.imageViewOther -> ShareItem.GENERAL
            else -> ShareItem.GENERAL
        }

        val shareResult = ShareIntentFactory.shareVia(this, viewModel.savedPath!!, shareItem)
        // Every share result is logged, including failures.
        ShareAnalytics.logShareEvent(this, shareResult)

        // Only NO_APP_FOUND and ERROR show the result's message; every other status is silent.
        when (shareResult.status) {
            ShareStatus.NO_APP_FOUND -> {
                showToastWithGravity(shareResult.errorMessage)
            }
            ShareStatus.ERROR -> {
                showToastWithGravity(shareResult.errorMessage)
            }
            else -> {
            }
        }
    }


    /**
     * Work is subscribed on the io scheduler but delivered on the main thread, so the view model
     * is updated from the UI thread. Each reconnect replaces eventDisposable with the new
     * subscription.
     */
    private fun subscribeToEvents() {
        backgroundService?.let {
            eventDisposable = it.observeSaveEvents()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { saveEvent ->
                    viewModel.setSaveProcessEvent(saveEvent)
                }
        }
    }

    private fun disposeEventSubscription() {
        // The isDisposed check makes repeated calls harmless, since both onStop and
        // onServiceDisconnected may run it.
        if (eventDisposable != null && !eventDisposable!!.isDisposed) {
            eventDisposable!!.dispose()
        }
    }

    private fun subscribeConfig() {
        backgroundService?.let {
            configDisposable = it.observeConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { config ->
                    viewModel.setFfmpegConfig(config)
                }
        }
    }

    private fun disposeConfigSubscription() {
        if (configDisposable != null && !configDisposable!!.isDisposed) {
            configDisposable!!.dispose()
        }
    }

    private fun showNativeAd() {
        // The ad is set up just by constructing AdNative; the instance is not kept by this
        // activity.
        AdNative(
            this, AdNative.SAVE_AD_IDS, R.id.nativeAdContainerSave,
            R.layout.admob_native_ad_app_install_back, false,
            197
        )
    }

    override fun onBackPressed() {
        if (backgroundService?.isProgressActive == true) {
            showCancelDialog { closeActivity() }
        } else {
            closeActivity()
        }
    }

    /**
     * Cancelable, so back or an outside tap dismisses it like No. Only Yes runs onPositive.
     */
    private fun showCancelDialog(onPositive: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage("Are you sure you want to cancel saving video?")
            .setCancelable(true)
            .setPositiveButton(getString(android.R.string.yes)) { _, _ -> onPositive() }
            .setNegativeButton(getString(android.R.string.no)) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    private fun showInterstitialIfNeeded() {
        // Runs after each Complete status, and only for users who are not ad-free.
        if (!AdPolicy.isAdFree(applicationContext)) {
            InterstitialAdManager.showAd(this)
        }
    }

    private fun showErrorDialog(error: FFmpegError) {
        // A sticker error asks the user first, a filigran error returns to the caller at once with
        // no dialog, and any other error shows a generic dialog while the activity stays open.
        when (error) {
            is StickerFileError -> showStickerErrorDialog()
            is FiligranFileError -> removeFiligranAndClose()
            else -> showGeneralErrorDialog()
        }
    }

    private fun showStickerErrorDialog() {
        val title = getString(R.string.error_dialog_ffmpeg_sticker_title)
        val description =
            getString(R.string.error_dialog_ffmpeg_sticker_description)

        ErrorBottomSheetDialog.show(
            supportFragmentManager,
            title = title,
            description = description,
            onPositiveClicked = {
                with(Intent()) {
                    // On confirmation the caller receives RESULT_OK with this flag, and the
                    // activity closes.
                    putExtra("RESULT_INTENT_REMOVE_STICKER", true)
                    setResult(RESULT_OK, this)
                }

                closeActivity()
            })
    }

    private fun showGeneralErrorDialog() {
        // Title and description use the same string, and no positive action is passed, so the user
        // stays on this screen.
        ErrorBottomSheetDialog.show(
            supportFragmentManager,
            title = getString(R.string.error),
            description = getString(R.string.error)
        )
    }

    private fun removeFiligranAndClose() {
        with(Intent()) {
            putExtra("RESULT_INTENT_REMOVE_FILIGRAN", true)
            setResult(RESULT_OK, this)
        }

        closeActivity()
    }

    private fun closeActivity() {
        // The service is killed before finishing so a running save stops with the screen; with no
        // bound service this step is skipped.
        backgroundService?.killService()
        // When this activity is the only one in its task, finishing would leave the app, so the
        // launcher activity is started first.
        if (isTaskRoot) {
            launchHomeScreen()
        }

        finish()
    }

    /**
     * Launches the home screen intent
     */
    private fun launchHomeScreen() {
        val intent = baseContext
            .packageManager
            .getLaunchIntentForPackage(baseContext.packageName)

        // Flags are only added when the package has a launch intent; NEW_TASK with CLEAR_TOP
        // brings up the launcher activity and clears activities above it.
        intent?.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivity(intent)
    }

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            // No extras are passed, because this screen takes its state from the bound service
            // rather than from the intent.
            return Intent(context, SaveVideoActivity::class.java)
        }
    }
}
