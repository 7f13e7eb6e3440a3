/*
 * Shows a purchase screen for a subscription product and hands purchases, restores and ownership
 * checks to the billing client of an activity-scoped PurchaseViewModel. It reads its setup from
 * fragment arguments and lays out a data-bound view with an auto-scrolling feature list and a
 * pulsing purchase area. Order matters: onAttach finds the Listener, onCreate unpacks the
 * arguments, onCreateView creates the binding, onViewCreated wires view listeners, and
 * onActivityCreated obtains the view model, starts the billing streams and loads the header.
 * Purchase results and close requests go back through the Listener, and Rx subscriptions are
 * collected in one CompositeDisposable disposed in onDestroy.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elvalia.android_core.data.Status
import com.elvalia.android_core.provider.ResourceProvider
import com.elvalia.android_core.rx.addDisposable
import com.elvalia.common.AdPolicy
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.binding.AbstractPurchaseProductBinding
import com.elvalia.billinguilib.events.ProPageEvents
import com.elvalia.billinguilib.events.PurchaseEvents
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.featurelist.AutoScroller
import com.elvalia.billinguilib.featurelist.FeatureItemsBuilder
import com.elvalia.billinguilib.featurelist.FeatureListAdapter
import com.elvalia.billinguilib.fragment.SubscriptionUIConfig
import com.elvalia.billinguilib.fragment.purchase.analytics.PurchaseAnalytics
import com.elvalia.billinguilib.fragment.purchase.header.HeaderBitmapLoader
import com.elvalia.billinguilib.b.a.PurchasableProductItem
import com.elvalia.billinguilib.util.SubscriptionIntents
import com.elvalia.billinguilib.d.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * Results and close requests reach the host only when it implements Listener; otherwise they are
 * dropped, because every call goes through listener?.
 */
class PurchaseProductFragment : Fragment() {

    private lateinit var binding: AbstractPurchaseProductBinding

    /**
     * Attached to the features RecyclerView and started in onViewCreated, stopped in onDestroy.
     */
    private val featureListManager = AutoScroller()

    /**
     * Null until onActivityCreated, so handlers wired earlier use ?. and do nothing if tapped
     * before then. It is scoped to the activity, so it is shared with anything else in that
     * activity that asks for PurchaseViewModel.
     */
    private var viewModel: PurchaseViewModel? = null

    private var productId: String? = null

    private var subscriptionUIConfig: SubscriptionUIConfig? = null

    /**
     * Never null after onCreate, because a missing argument becomes an empty list.
     */
    private var features: ArrayList<Feature>? = null

    /**
     * Shown only when the header bitmaps fail to load.
     */
    @DrawableRes
    private var coverResource: Int = 0

    private var listener: Listener? = null

    /**
     * Disposed, not just cleared, in onDestroy, so it cannot take new subscriptions after that.
     */
    private val disposables = CompositeDisposable()

    private val resourceProvider = ResourceProvider()

    private val headerBitmapLoader = HeaderBitmapLoader(resourceProvider)

    /**
     * Passed to the PurchaseAnalytics and PurchaseEvents calls so views, closes and purchases
     * carry how the screen was opened.
     */
    private var launchType: SubscriptionLaunchType = SubscriptionLaunchType.createNone()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keys must match those written in newInstance. Each value falls back when missing: null
        // product id, cover 0, empty feature list, null config and a none launch type.
        val arg = arguments
        productId = arg?.getString("KEY_BUNDLE_PRODUCT_ID")
        coverResource = arg?.getInt("KEY_BUNDLE_COVER_DRAWABLE", 0) ?: 0
        features = arg?.getParcelableArrayList("KEY_BUNDLE_FEATURE_LIST") ?: arrayListOf()
        subscriptionUIConfig = arg?.getParcelable("KEY_SUBSCRIPTION_UI_CONFIG")
        launchType =
            arg?.getParcelable("KEY_BUNDLE_LAUNCH_TYPE") ?: SubscriptionLaunchType.createNone()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DataBindingUtil.inflate<AbstractPurchaseProductBinding>(
            inflater,
            R.layout.fragment_purchase_product,
            container,
            false
        )
            .apply {
                // Stored before .root is returned so onViewCreated and later callbacks can use the
                // lateinit binding.
                binding = this
                // The root must hold focus in touch mode to receive key events; without it the
                // back-key listener below never fires.
                root.isFocusableInTouchMode = true
                root.requestFocus()
                root.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        ProPageEvents.sendPageClosed()
                        PurchaseAnalytics.logPurchaseClosed(launchType)
                        listener?.onCloseRequested()
                        true
                    } else {
                        false
                    }
                }
                // Runs each time the view is created, so a recreated view logs another page view.
                ProPageEvents.sendPageViewed()
                PurchaseAnalytics.logPurchaseViewed(launchType)
            }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Selection only informs the view model; the screen changes through the view state
        // observed in onActivityCreated.
        binding.purchasableProductListView.itemSelectedListener = {
            viewModel?.selectItem(it.purchasableProductItem)
        }

        val featureListAdapter = FeatureListAdapter().apply {
            // Items are built only while an activity is attached; otherwise the adapter stays
            // empty.
            activity?.let {
                setItems(FeatureItemsBuilder.build(it.applicationContext, features ?: arrayListOf()))
            }
        }

        binding.recyclerViewFeatures.adapter = featureListAdapter

        featureListManager.apply {
            attach(binding.recyclerViewFeatures)
            start()
        }


        // Same close sequence as the back key: page event, analytics, then the Listener.
        binding.buttonCancel.setOnClickListener {
            ProPageEvents.sendPageClosed()
            PurchaseAnalytics.logPurchaseClosed(launchType)
            listener?.onCloseRequested()
        }

        binding.layoutSubscriptionInfo.setOnClickListener {
            viewModel?.let {
                // Nothing happens when the view model has no selected item.
                val selectedSku = it.getSelectedItem() ?: return@setOnClickListener
                val sku = selectedSku.skuDetail.sku
                ProPageEvents.sendContinueClicked(sku)
                purchase(selectedSku)
            }
        }

        // This card becomes visible only when billing is reported unavailable in
        // onActivityCreated.
        binding.cardViewSubscription.setOnClickListener {
            openPlayStore()
        }

        // Retries by asking the view model to select the SKU again.
        binding.buttonRetry.setOnClickListener {
            viewModel?.reselectSku()
        }

        startPulseAnimation()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.application?.let {
            val appViewModelFactory = ViewModelProvider.AndroidViewModelFactory(it)

            // Uses the activity as owner, with an AndroidViewModelFactory built from the
            // application.
            viewModel = ViewModelProvider(requireActivity(), appViewModelFactory).get(PurchaseViewModel::class.java)
        }

        // productId is passed as is, including null when the argument was missing.
        viewModel?.selectSku(productId)

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed;
        // executePendingBindings applies the new state at once rather than on the next frame.
        viewModel?.getViewState()?.observe(viewLifecycleOwner, Observer {
            binding.apply {
                purchaseProductState = it
                executePendingBindings()
            }
        })


        viewModel?.let {
            // No schedulers are set, so the callback runs on the thread the billing client emits
            // on; isAdded keeps it from touching views after the fragment is removed.
            disposables.add(it.getBillingClient().isBillingAvailable().subscribe { isAvailable ->
                if (!isAvailable && isAdded) {
                    binding.cardViewSubscription.visibility = View.VISIBLE
                }
            })
        }

        binding.textViewPrivacyPolicyLink.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://photoapps.example/privacy_policy.htm")))
            } catch (ex: Exception) {
            }
        }

        binding.textViewTermsOfUseLink.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://photoapps.example/terms.htm")))
            } catch (ex: Exception) {
            }
        }

        binding.textViewMySubscription.setOnClickListener {
            activity?.startActivity(SubscriptionIntents.mySubscriptionsIntent())
        }

        // Reloads all billing data first, then asks for the subscription state; the work runs on
        // the io scheduler and the result is handled on the main thread.
        binding.textViewRestore.setOnClickListener {
            viewModel?.let {
                disposables.add(
                    it.getBillingClient().reloadAll()
                        .andThen(it.getBillingClient().isSubscribed(""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { isPurchased ->
                            activity?.let { activity ->
                                activity.showToast(R.string.subscription_restored)
                            }
                            // Only an active subscription updates the ad state and reports
                            // PURCHASED to the Listener.
                            if (isPurchased) {
                                activity?.let { activity ->
                                    AdPolicy.updateAdState(activity.applicationContext, true)
                                }
                                listener?.onPurchaseResult(PurchaseResult.PURCHASED)
                            }
                        }
                )
            }
        }

        // The ad state follows the result either way, and an existing subscription is reported to
        // the Listener as ALREADY_HAVE.
        viewModel?.let {
            disposables.add(
                it.getBillingClient().isSubscribed("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { hasSubscription ->
                        activity?.let { context ->
                            AdPolicy.updateAdState(context, hasSubscription)
                        }
                        if (hasSubscription) {
                            listener?.onPurchaseResult(PurchaseResult.ALREADY_HAVE)
                        }
                    }
            )
        }

        loadHeaderBitmaps()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        when {
            // The activity takes precedence when both it and the parent fragment implement
            // Listener; if neither does, listener stays null.
            context is Listener -> {
                this.listener = context
            }
            parentFragment is Listener -> {
                this.listener = parentFragment as Listener
            }
        }
    }

    override fun onDestroy() {
        featureListManager.stop()
        // The lateinit binding exists only if onCreateView ran, so it is checked before clearing
        // the endlessly repeating pulse animation.
        if (::binding.isInitialized) {
            binding.layoutSubscriptionInfo.clearAnimation()
        }
        // Disposing cancels the pending billing, restore, purchase and header streams so their
        // callbacks stop reaching the fragment.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }


    /**############################### Private Implementation #########################################*/


    /**
     * Launches the billing flow for the given product
     */
    private fun purchase(purchasableItem: PurchasableProductItem) {
        (activity?.let {
            // Null when there is no activity or view model; the ?. chain then ends and nothing is
            // subscribed.
            viewModel?.getBillingClient()?.launchBillingFlow(it, purchasableItem.skuDetail, purchasableItem.type)
        })?.filter {
            // Drops loading emissions so only the final result reaches the subscriber.
            !it.isLoading
        }?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
            val purchaseResultData = it.data
            // Only a PURCHASED result is acted on; any other result or missing data is ignored
            // here.
            if (purchaseResultData != null && purchaseResultData.purchaseResult == PurchaseResult.PURCHASED) {
                activity?.let { activity ->
                    AdPolicy.updateAdState(activity.applicationContext, true)
                }
                PurchaseEvents.logPurchaseLaunch(launchType)
                listener?.onPurchaseResult(purchaseResultData.purchaseResult)
            }
        }?.let { disposables.add(it) }
    }

    /**
     * Starts the subscription item pulse animation
     */
    private fun startPulseAnimation() {
        // Scales between 90% and 100% around the view's centre. With REVERSE and 600 ms per pass,
        // one grow-and-shrink cycle takes 1200 ms, repeated Int.MAX_VALUE times.
        val pulseAnimation = ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
         pulseAnimation.apply {
             repeatMode = ScaleAnimation.REVERSE
             repeatCount = Int.MAX_VALUE
             duration = 600
         }.let {
             binding.layoutSubscriptionInfo.startAnimation(it)
         }
    }

    /**
     * Opens the app's Play Store page, falling back to the web page
     */
    private fun openPlayStore() {
        val packageName = activity?.packageName ?: ""
        try {
            // Tries a market: URI first; if no app handles it, ActivityNotFoundException switches
            // to the web details page for the same package.
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            startActivity(marketIntent)
        } catch (ex: ActivityNotFoundException) {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            startActivity(webIntent)
        }
    }

    /**
     * Shows the header bitmaps, or the cover image if they can't be loaded
     */
    private fun loadHeaderBitmaps() {
        // Loading emissions are filtered out before the subscriber, whose else branch does nothing
        // for any remaining status.
        disposables.addDisposable(headerBitmapLoader.loadHeaderBitmaps(subscriptionUIConfig)
            .filter { it.isLoading().not() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.status) {
                    Status.SUCCESS -> {
                        // On success the header replaces the cover; INVISIBLE keeps the cover's
                        // space in the layout.
                        binding.headerView.visibility = View.VISIBLE
                        binding.imageViewPurchaseCover.visibility = View.INVISIBLE
                        binding.headerView.setImageBitmap(it.data!!.originalBitmap)
                        binding.headerView.setFilteredBitmap(it.data.filteredBitmap)
                    }
                    Status.ERROR -> {
                        // On error the cover drawable from the arguments is shown instead of the
                        // header.
                        binding.headerView.visibility = View.INVISIBLE
                        binding.imageViewPurchaseCover.visibility = View.VISIBLE
                        binding.imageViewPurchaseCover.setImageResource(coverResource)
                    }
                    else -> {
                    }
                }
            })
    }

    /**
     * Implemented by the host activity or parent fragment, as resolved in onAttach.
     */
    interface Listener {

        /**
         * Receives PURCHASED after a purchase or restore, or ALREADY_HAVE when an existing
         * subscription is found in onActivityCreated.
         */
        fun onPurchaseResult(purchaseResult: PurchaseResult)

        /**
         * Called by both the back key and the cancel button.
         */
        fun onCloseRequested()
    }

    companion object {

        /**
         * Packs the arguments under the keys onCreate reads; a null features list becomes an empty
         * list there, and a null config stays null.
         */
        fun newInstance(
            productId: String?,
            coverResource: Int,
            features: ArrayList<Feature>?,
            subscriptionUIConfig: SubscriptionUIConfig?,
            subscriptionLaunchType: SubscriptionLaunchType
        ): PurchaseProductFragment {
            val fragment = PurchaseProductFragment()
            val bundle = Bundle().apply {
                putString("KEY_BUNDLE_PRODUCT_ID", productId)
                putInt("KEY_BUNDLE_COVER_DRAWABLE", coverResource)
                putParcelableArrayList("KEY_BUNDLE_FEATURE_LIST", features)
                putParcelable("KEY_BUNDLE_LAUNCH_TYPE", subscriptionLaunchType)
                putParcelable("KEY_SUBSCRIPTION_UI_CONFIG", subscriptionUIConfig)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
