/*
 * Shows a bottom-sheet dialog with two action areas and a native ad, configured by a parcelled
 * BasicActionDialogConfig. The factory puts the config in the arguments, and onCreate reads it
 * back. The ad object comes from an activity-scoped NativeAdViewModel and is loaded in
 * onActivityCreated. When the ad reports it is ready, it is shown in the ad container. After the
 * dialog is shown, a layout listener keeps forcing the sheet open, and a sheet callback hides it
 * if it collapses. Leaving the screen (onPause) unhooks both listeners and dismisses the dialog.
 */
package com.elvalia.dialogslib.nativeadbasic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.R as Material
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.basic.BasicActionDialogListener
import com.elvalia.dialogslib.basic.DialogBasicActionViewState
import com.elvalia.dialogslib.basic.isDismissOnClick
import com.elvalia.dialogslib.binding.fragment.fragmentViewBinding
import com.elvalia.dialogslib.binding.ExtendedDialogBinding as DialogNativeAdBasicActionBottomBinding
import android.content.DialogInterface

class BasicNativeAdActionBottomDialogFragment : BottomSheetDialogFragment() {
    private val binding: DialogNativeAdBasicActionBottomBinding by fragmentViewBinding(R.layout.dialog_native_ad_basic_action_bottom)
    private lateinit var nativeAdViewModel: NativeAdViewModel
    private var listener: BasicActionDialogListener? = null
    private var config: BasicActionDialogConfig? = null
    /**
     * Set only once the dialog is shown and cleared in onPause, so every use goes through safe
     * calls.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Fires on every layout pass of layoutPrimary. The sheet is therefore re-expanded whenever its
     * content, such as a newly loaded ad, changes size.
     */
    private val layoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { ensureExpanded() }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View, newState: Int
        ) {
            // A collapsed sheet is hidden instead of left peeking
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for the theme to apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)

        // With no arguments, config stays null; the dismiss checks then read false and the ad
        // falls back to its default layout.
        arguments?.run {
            config = getParcelable(
                "KEY_BUNDLE_BASIC_CONFIG"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Taps on layoutSecondary report the primary action, and taps on layoutTertiary report the
        // secondary one.
        binding.layoutSecondary.setOnClickListener { onPrimaryClicked(it) }

        binding.layoutTertiary.setOnClickListener { onSecondaryClicked(it) }

        // The dialog already exists here, because a DialogFragment creates it before inflating the
        // view.
        dialog?.setOnShowListener { onDialogShown(it) }

        return binding.root
    }

    private fun onPrimaryClicked(view: View) {
        // The dialog is dismissed before the listener runs, so the listener sees a dialog that is
        // already closing.
        if (config?.isDismissOnAction == true) {
            dismissAllowingStateLoss()
        }
        listener?.onPrimaryAction()
    }

    private fun onSecondaryClicked(view: View) {
        if (config?.isDismissOnAction == true) {
            dismissAllowingStateLoss()
        }
        listener?.onSecondaryAction()
    }

    private fun onDialogShown(di: DialogInterface) {
        val bottomSheet =
            (di as BottomSheetDialog).findViewById<FrameLayout>(Material.id.design_bottom_sheet)
        bottomSheet?.let {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
            binding.layoutPrimary.viewTreeObserver.addOnGlobalLayoutListener(
                layoutListener
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view state is built even when config is null.
        binding.config = DialogBasicActionViewState(config)
        binding.executePendingBindings()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this fragment reads the ad that the host activity stored in
        // the same ViewModel.
        nativeAdViewModel = ViewModelProvider(
            requireActivity(), ViewModelProvider.NewInstanceFactory()
        ).get(NativeAdViewModel::class.java)
        loadNativeAd()
    }

    override fun onPause() {
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = null
        binding.layoutPrimary.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // Any pause closes the dialog, so it does not survive leaving the screen.
        // dismissAllowingStateLoss avoids a crash if state is already saved.
        dismissAllowingStateLoss()
        super.onPause()
    }

    fun setListener(basicActionDialogFragmentListener: BasicActionDialogListener) {
        listener = basicActionDialogFragmentListener
    }

    override fun onDestroyView() {
        binding.nativeAdContainer.removeAllViews()
        super.onDestroyView()
    }

    override fun onDestroy() {
        listener = null
        // Detaching the ready callback stops a late ad load from calling showNativeAd on a
        // destroyed fragment.
        nativeAdViewModel.getNativeAd()?.setUnifiedAdReadListener(null)
        super.onDestroy()
    }

    private fun ensureExpanded() {
        // Expanding is skipped while the user drags or the sheet animates, so layout passes do not
        // fight the gesture.
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_DRAGGING &&
            bottomSheetBehavior?.state != BottomSheetBehavior.STATE_SETTLING
        ) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // A peek height of 0 means a collapsed sheet shows nothing. The callback then moves it
            // straight to hidden.
            bottomSheetBehavior?.peekHeight = 0
        }
    }

    private fun loadNativeAd() {
        val nativeAd = nativeAdViewModel.getNativeAd()
        // With no ad in the ViewModel, or a host that is not an AppCompatActivity, no ad is loaded
        // and the container stays empty.
        if (nativeAd != null && requireActivity() is AppCompatActivity) {
            nativeAd.setUnifiedAdReadListener { showNativeAd() }

            nativeAd.loadAd(
                requireActivity() as AppCompatActivity,
                binding.nativeAdContainer,
                config?.nativeAdLayout ?: R.layout.admob_native_ad_app_install_dialog
            )
        }
    }

    private fun showNativeAd() {
        val nativeAd = nativeAdViewModel.getNativeAd()
        nativeAd?.showAd(
            requireActivity() as AppCompatActivity,
            binding.nativeAdContainer,
            config?.nativeAdLayout ?: R.layout.admob_native_ad_app_install_dialog
        )
    }

    companion object Factory {
        fun newInstance(
            config: BasicActionDialogConfig
        ): BasicNativeAdActionBottomDialogFragment {
            val fragment =
                BasicNativeAdActionBottomDialogFragment()
            // Whether back presses and outside taps close the dialog is taken from the config.
            fragment.isCancelable = isDismissOnClick(config)

            val bundle = Bundle()
            // The key must match the one onCreate reads, or the config comes back null.
            bundle.putParcelable(
                "KEY_BUNDLE_BASIC_CONFIG", config
            )
            fragment.arguments = bundle

            return fragment
        }
    }
}
