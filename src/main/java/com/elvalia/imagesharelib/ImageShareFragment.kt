/*
 * Shows a saved image or video with a preview thumbnail, a row of share targets, an optional
 * native ad and a subscription card, and wires each control to its action. A caller builds it
 * through newInstance, which stores the file path and config in the arguments; onCreate reads them
 * back, derives the media type and passes both to a ShareViewModel, whose result LiveData later
 * drives the data-bound layout. onActivityCreated runs after onViewCreated and relies on the
 * values read in onCreate: it logs a first save, may ask for an in-app review, loads the thumbnail
 * off the main thread, fills the share items and loads the ad. Thumbnail work is held in a
 * CompositeDisposable that onDestroy releases.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elvalia.adlib.AdNative
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.common.AdPolicy
import com.elvalia.android_core.binding.delegate.ViewBindingProperty
import com.elvalia.android_core.binding.delegate.ViewBindingPropertyFactory
import com.elvalia.android_core.utils.SavedStateUtils
import com.elvalia.android_core.rx.addDisposable as addTo
import com.elvalia.android_core.rx.safeDispose
import com.elvalia.imagesharelib.databinding.FragmentImageShareBinding
import com.elvalia.imagesharelib.analytics.SaveAnalytics
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareRouter
import com.elvalia.imagesharelib.share.ShareResult
import com.elvalia.imagesharelib.share.ShareStatus
import com.elvalia.reviewlib.ReviewLauncher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

class ImageShareFragment : Fragment() {

    /**
     * onCreateView returns the root of the binding this delegate provides, so the layout named
     * here is what the fragment shows.
     */
    private val bindingDelegate: ViewBindingProperty<ImageShareFragment, FragmentImageShareBinding> =
        ViewBindingPropertyFactory.create(R.layout.fragment_image_share)
    private val binding by bindingDelegate
    private var inAppReview: ReviewLauncher? = null
    /**
     * Both click listeners stay null until the host calls the setters below; until then the back
     * and share buttons do nothing.
     */
    private var homeClickedListener: (() -> Unit)? = null
    private var backClickedListener: (() -> Unit)? = null
    private var adNative: AdNative? = null

    private var viewModel: ShareViewModel? = null
    private val reviewRequestDataProvider by lazy { ReviewConfigProvider() }
    private var config = ShareFragmentConfig()
    /**
     * An empty path means no thumbnail is requested in onActivityCreated.
     */
    private var filePath = ""
    private val disposables = CompositeDisposable()
    /**
     * Holds OTHER only until onCreate resolves the real type from the path.
     */
    private var mimeType: MimeType = MimeType.OTHER

    private val thumbnailLoader = ThumbnailGenerator()
    private val shareItemsAdapter = ShareItemsView()

    /**
     * KEY_LIB_SHARED_FIRST_SAVE names a private preferences file, and KEY_LIB_FIRST_SAVE is the
     * flag stored inside it.
     */
    companion object Factory {
        private const val KEY_BUNDLE_CONFIG = "KEY_BUNDLE_CONFIG"
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_LIB_SHARED_FIRST_SAVE = "KEY_LIB_SHARED_FIRST_SAVE"
        private const val KEY_LIB_FIRST_SAVE = "KEY_LIB_FIRST_SAVE"

        // The path and config travel in the arguments Bundle, so a recreated fragment reads the
        // same values in onCreate.
        fun newInstance(filePath: String, shareFragmentConfig: ShareFragmentConfig): ImageShareFragment {
            val fragment = ImageShareFragment()
            val bundle = Bundle()
            bundle.putString(KEY_BUNDLE_FILE_PATH, filePath)
            bundle.putParcelable(KEY_BUNDLE_CONFIG, shareFragmentConfig)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to a default config and an empty path rather than failing.
        config = arguments?.getParcelable(KEY_BUNDLE_CONFIG) ?: ShareFragmentConfig()
        filePath = arguments?.getString(KEY_BUNDLE_FILE_PATH) ?: ""
        mimeType = resolveMimeType(filePath)

        // The provider is scoped to this fragment, so a recreated fragment gets the same
        // ShareViewModel; NewInstanceFactory needs it to have a no-argument constructor.
        val viewModelBuilder = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        viewModel = viewModelBuilder.get(ShareViewModel::class.java)

        // Called on every onCreate, including after recreation, so the ViewModel receives the
        // current config and path each time.
        viewModel?.setupShare(config, filePath)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged each time a view is created.
        SaveAnalytics.logAppLevelSave()

        // Tapping the preview opens the viewer that matches the type resolved in onCreate.
        binding.nativeAdContainer.setOnClickListener {
            when (mimeType) {
                MimeType.IMAGE -> showImageViewer()
                MimeType.VIDEO -> showVideoViewer()
                else -> return@setOnClickListener
            }
        }
        binding.imageViewBack.setOnClickListener {
            backClickedListener?.invoke()
        }
        binding.imageViewShare.setOnClickListener {
            homeClickedListener?.invoke()
        }
        binding.cardView.setOnClickListener {
            showSubscription()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // These preferences are a private file kept apart from the default preferences read for
        // the review flag.
        SavedStateUtils.runIfNull(savedInstanceState) {
            requireActivity().getSharedPreferences(
                KEY_LIB_SHARED_FIRST_SAVE,
                Context.MODE_PRIVATE,
            ).run {
                handleFirstSave(this)
            }
        }

        //show in app review
        showInAppReviewIfNeeded()

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed;
        // executePendingBindings applies the new model at once instead of on the next frame.
        viewModel?.getResultLiveData()?.observe(viewLifecycleOwner, Observer {
            binding.model = it
            binding.executePendingBindings()
        })

        if (filePath.isNotEmpty()) {
            // The thumbnail is built on the IO scheduler and delivered on the main thread; errors
            // are swallowed, leaving the preview as it is.
            val thumbnailDisposable =
                thumbnailLoader.createThumbnail(filePath, 300, mimeType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ it ->
                        val thumbnailBitmap = it.thumbnailBitmap
                        // A recycled bitmap cannot be drawn, so a null or recycled result hides
                        // the preview and its icon and removes the click listener so no viewer
                        // opens.
                        if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled) {
                            binding.imageViewPreview.setImageBitmap(thumbnailBitmap)
                        } else {
                            binding.imageViewPreview.visibility = View.GONE
                            binding.imageViewPreviewIcon.visibility = View.GONE
                            binding.nativeAdContainer.setOnClickListener(null)
                        }
                    }, { })

            // Kept here so onDestroy can cancel a thumbnail still in progress.
            disposables.addTo(thumbnailDisposable)
        }
        shareItemsAdapter.showShareItems(requireContext(), binding.layoutContainerShareItems)
        shareItemsAdapter.onItemClick = { shareItemViewState ->

            val selectedShareItem = shareItemViewState.shareItem

            when (selectedShareItem) {
                // SAVE only confirms with a toast; every other item goes through ShareRouter.
                ShareItem.SAVE -> {
                    Toast.makeText(
                        context,
                        R.string.saved_to_gallery,
                        Toast.LENGTH_SHORT,
                    )
                        .show()
                }
                else -> {
                    // The router returns its result directly, and showShareStatus turns it into a
                    // toast.
                    val shareResult =
                        ShareRouter.route(
                            activity = requireActivity(),
                            filePath = filePath,
                            mimeType = mimeType,
                            shareItem = shareItemViewState.shareItem,
                        )

                    showShareStatus(shareResult)
                }
            }
        }

        loadNativeAd()
    }

    override fun onDestroy() {
        disposables.safeDispose()
        super.onDestroy()
    }

    /**
     * Invoked when the share image button is tapped.
     */
    fun setHomeClickedListener(homeClickedListener: (() -> Unit)) {
        this.homeClickedListener = homeClickedListener
    }

    /**
     * Invoked when the back image button is tapped.
     */
    fun setBackClickedListener(backClickedListener: (() -> Unit)) {
        this.backClickedListener = backClickedListener
    }

    private fun getReviewRequestData(): ReviewConfigProvider {
        return reviewRequestDataProvider
    }

    private fun showInAppReviewIfNeeded() {
        activity?.let {
            // The flag defaults to true, so a review is requested unless the default preferences
            // hold false for this key.
            if (PreferenceManager.getDefaultSharedPreferences(it).getBoolean("in_app_review_enabled", true)) {
                inAppReview = ReviewLauncher(it)
                inAppReview?.requestReview(getReviewRequestData().getReviewConfig())
                // Each review result is tracked as a select-content event with the result's string
                // form as its value.
                inAppReview?.setOnReviewResultListener { reviewResult ->
                    Analytics.track(
                        Event.EventBuilder().selectContent("in_app_review_request_result", reviewResult.toString()),
                    )
                }
            }
        }
    }

    /**
     * NO_APP_FOUND and ERROR show the router's error message, SHARED shows fixed text, and any
     * other status shows nothing.
     */
    private fun showShareStatus(shareResult: ShareResult) {
        when (shareResult.shareStatus) {
            ShareStatus.NO_APP_FOUND -> {
                Toast.makeText(
                    activity,
                    shareResult.errorMessage,
                    Toast.LENGTH_SHORT,
                ).show()
            }
            ShareStatus.ERROR -> {
                Toast.makeText(
                    activity,
                    shareResult.errorMessage,
                    Toast.LENGTH_SHORT,
                ).show()
            }

            ShareStatus.SHARED -> {
                Toast.makeText(
                    activity,
                    "Sharing...",
                    Toast.LENGTH_SHORT,
                ).show()
            }
            else -> {
            }
        }
    }

    private fun loadNativeAd() {
        // An ad is built only when the user is not ad-free, the config allows native ads and the
        // host is an AppCompatActivity; otherwise adNative stays null.
        if (!AdPolicy.isAdFree(requireContext()) && config.showNativeAd) {
            activity?.let {
                if (it is AppCompatActivity) {
                    adNative = AdNative(
                        it,
                        AdNative.selectAdIds(it),
                        R.id.nativeAdContainerFront,
                        R.layout.admob_native_ad_app_install_front,
                        false,
                        -1,
                    )
                }
            }
        }
    }

    /**
     * Subscription Launch type : "shareCard"
     */
    private fun showSubscription() {
        // Opens with the "shareCard" launch type and no onboarding.
        val subscriptionConfig = SubscriptionConfig(
            SubscriptionLaunchType("shareCard"),
            OnBoardingStrategy.DONT_ONBOARD,
            null,
        )
        activity?.let {
            // The subscription screen goes into the activity's fragment manager; purchase results
            // are forwarded to the ViewModel, and closing does nothing here.
            SubscriptionFragment.showSubscription(
                fragmentManager = it.supportFragmentManager,
                containerId = R.id.containerSubscription,
                subscriptionConfig = subscriptionConfig,
                onPurchaseListener = { purchaseResult: PurchaseResult ->
                    viewModel?.onPurchaseResult(purchaseResult)
                },
                onCloseListener = {
                },
            )
        }
    }

    /**
     * Viewers go into this fragment's child fragment manager, inside containerPreview.
     */
    private fun showImageViewer() {
        ImageViewerFragment.showImageViewer(childFragmentManager, R.id.containerPreview, filePath)
    }

    private fun showVideoViewer() {
        VideoViewerFragment.showVideoViewer(childFragmentManager, R.id.containerPreview, filePath)
    }

    /**
     * Only the last three characters are checked: "clip.mp4" gives "mp4" and VIDEO, "photo.jpg"
     * gives "jpg" and IMAGE, and a path shorter than three characters, including an empty one,
     * gives IMAGE.
     */
    private fun resolveMimeType(path: String): MimeType {
        if (path.length >= 3) {
            val extension = path.substring(path.length - 3)
            if (extension == "mp4") {
                return MimeType.VIDEO
            }
        }
        return MimeType.IMAGE
    }

    //save analytics
    private fun handleFirstSave(preferences: SharedPreferences) {
        // The flag defaults to true, so the first call logs the first save and writes false with
        // apply, an asynchronous write; later calls find false and log nothing.
        preferences.getBoolean(KEY_LIB_FIRST_SAVE, true).let { firstSaveEvent ->
            if (firstSaveEvent) {
                SaveAnalytics.logFirstSave()
                preferences.edit().putBoolean(KEY_LIB_FIRST_SAVE, false).apply()
            }
        }
    }

}
