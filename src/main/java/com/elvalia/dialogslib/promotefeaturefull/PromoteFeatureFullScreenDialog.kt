/*
 * Shows a full-screen dialog of promotion images in an auto-scrolling ViewPager, with an action
 * button whose color and text follow the current page. newInstance puts the items into the
 * arguments, and onCreate reads them back. onViewCreated wires the adapter, the page listeners,
 * the scroller and the AutoScroller. A PromotionViewModel scoped to the host activity runs the
 * countdown, and its state, observed from onActivityCreated, toggles isCancelable. Each click logs
 * an analytics event, invokes the matching callback and dismisses.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.binding.fragment.fragmentViewBinding
import com.elvalia.dialogslib.binding.view.setScroller
import com.elvalia.dialogslib.binding.AbstractPromoteFeatureBinding as DialogPromoteFeatureFullBinding

class PromoteFeatureFullScreenDialog : DialogFragment() {

    /**
     * These are held only in fields set by setCallbacks, and a null value means nothing is
     * invoked.
     */
    private var onNextCallback: (() -> Unit)? = null
    private var onSkipCallback: (() -> Unit)? = null

    private var promotionItems: List<PromotionItem>? = null
    private var adapter: PromotionPagerAdapter? = null

    private var viewModel: PromotionViewModel? = null

    private val binding: DialogPromoteFeatureFullBinding by fragmentViewBinding(R.layout.dialog_promote_feature_full)

    private val promotionHandler: AutoScroller = AutoScroller()

    override fun getTheme(): Int = R.style.BaseFullScreenDialogModal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing arguments bundle or key yields an empty list, so the pager then has no pages.
        promotionItems = arguments?.getParcelableArrayList(KEY_BUNDLE_PROMOTIONS) ?: ArrayList()

        // The view model is scoped to the activity, so it outlives this fragment. Each onCreate
        // starts a new countdown on it.
        viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
                .get(PromotionViewModel::class.java).apply {
                    startCountdown()
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = PromotionPagerAdapter(promotionItems ?: ArrayList())
        binding.viewPagerPromotion.adapter = adapter
        // Up to three pages on each side of the current one stay instantiated.
        binding.viewPagerPromotion.offscreenPageLimit = 3

        // Colors are resolved in item order, so index i matches pager position i, as
        // ColorPageListener requires.
        val promotionColorList = ArrayList<Int>().apply {
            promotionItems?.forEach {
                add(ContextCompat.getColor(binding.root.context, it.buttonColorRes))
            }
        }

        val promotionTextList = ArrayList<String>().apply {
            promotionItems?.forEach {
                add(getString(it.buttonTextRes))
            }
        }

        binding.viewPagerPromotion.addOnPageChangeListener(ColorPageListener(binding.layoutActionButton, promotionColorList))
        binding.viewPagerPromotion.addOnPageChangeListener(TextPageListener(binding.textViewAction, promotionTextList))

        // TextPageListener updates only on onPageSelected, so the first item's text is set here
        // directly.
        promotionItems?.firstOrNull()?.let { binding.textViewAction.text = getString(it.buttonTextRes) }

        // A tap here skips whatever the countdown state is. isCancelable governs only back-press
        // and outside-touch cancellation.
        binding.contentLayout.setOnClickListener { onSkipClicked() }
        binding.layoutActionButton.setOnClickListener { onActionClicked() }

        // This installs PromotionPageScroller with an accelerate-decelerate interpolator for page
        // transitions.
        binding.viewPagerPromotion.setScroller(PromotionPageScroller(binding.root.context, AccelerateDecelerateInterpolator()))
        // Scrolling starts only after the adapter is set, since each tick reads the adapter's
        // count.
        promotionHandler.start(binding.viewPagerPromotion)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each emitted state is bound to promoteFeature and flushed at once, so the countdown text
        // and visibilities update without waiting for the next frame.
        viewModel?.getState()?.observe(this, Observer {
            binding.promoteFeature = it
            binding.executePendingBindings()

            // COUNTING blocks back and outside cancellation, and SKIPPABLE allows it.
            when (it.promotionShowingState) {
                PromotionShowingState.COUNTING -> disableCancelable()
                PromotionShowingState.SKIPPABLE -> enableCancelable()
            }
        })
    }

    override fun onDestroy() {
        // The pending scroll posts are cleared before the fragment is destroyed.
        promotionHandler.stop()
        super.onDestroy()
    }

    private fun disableCancelable() {
        isCancelable = false
    }

    private fun enableCancelable() {
        isCancelable = true
    }

    private fun onSkipClicked() {
        PromotionAnalytics.trackCancelClicked()
        onSkipCallback?.invoke()
        // Dismissal is allowed even after the fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    private fun onActionClicked() {
        // The logged index is the page showing at the moment of the tap.
        PromotionAnalytics.trackPromoteClicked(binding.viewPagerPromotion.currentItem)
        onNextCallback?.invoke()
        dismissAllowingStateLoss()
    }

    /** onNext: the action button was pressed; onSkip: the dialog was skipped once the countdown ended. */
    fun setCallbacks(onNext: (() -> Unit)?, onSkip: (() -> Unit)?) {
        onNextCallback = onNext
        onSkipCallback = onSkip
    }

    companion object {

        internal const val KEY_BUNDLE_PROMOTIONS = "KEY_BUNDLE_PROMOTIONS"

        /**
         * The items are copied into an ArrayList because putParcelableArrayList takes that type.
         */
        fun newInstance(promotionItems: List<PromotionItem>): PromoteFeatureFullScreenDialog {
            val dialog = PromoteFeatureFullScreenDialog()
            dialog.arguments = Bundle().apply { putParcelableArrayList(KEY_BUNDLE_PROMOTIONS, ArrayList(promotionItems)) }
            return dialog
        }
    }
}
