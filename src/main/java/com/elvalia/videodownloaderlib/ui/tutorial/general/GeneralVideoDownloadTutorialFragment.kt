/*
 * Shows a four-page swipeable tutorial in a bottom sheet dialog that opens fully expanded. A
 * ViewPager2 hosts one child page fragment per position. Each time a page is selected, a fresh
 * GeneralVideoDownloadTutorialViewState for that position replaces the binding's viewModel, so the
 * sheet's own controls follow the current page. The binding also receives this fragment, which
 * gives it access to showNextPage and closeTutorial. showNextPage advances one page or dismisses
 * on the last one, and a back press dismisses the sheet.
 */
package com.elvalia.videodownloaderlib.ui.tutorial.general

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.android_core.binding.delegate.viewBinding as viewBindingLayout
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.TutorialBaseBinding as FragmentGeneralVideoDownloadTutorialBinding

internal class GeneralVideoDownloadTutorialFragment : BottomSheetDialogFragment() {

    private val binding by viewBindingLayout<FragmentGeneralVideoDownloadTutorialBinding>(R.layout.fragment_general_video_download_tutorial)

    /**
     * The adapter is built on first read, and that read happens in onActivityCreated.
     */
    private val pagerAdapterLazy = lazy {
        GeneralTutorialPagerAdapter(this)
    }

    private val pagerAdapter: GeneralTutorialPagerAdapter by pagerAdapterLazy

    /**
     * The callback is enabled from the start. It is only registered in onActivityCreated, against
     * viewLifecycleOwner, so it is dropped when the view is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismissSheet()
        }
    }

    companion object {
        fun newInstance(): GeneralVideoDownloadTutorialFragment {
            return GeneralVideoDownloadTutorialFragment()
        }

        // Opens the bottom sheet fully expanded once the dialog is shown.
        private fun expandBottomSheet(di: DialogInterface) {
            // The cast holds because this is only installed as the show listener of the
            // BottomSheetDialog created in onCreateDialog.
            val dialog = di as BottomSheetDialog
            val sheetInternal: FrameLayout? =
                dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            // The non-null assertion throws NullPointerException if the dialog has no view with
            // the Material design_bottom_sheet id.
            val behaviour = BottomSheetBehavior.from<FrameLayout?>(sheetInternal!!)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style when it builds the dialog, so it must be set here,
        // before onCreateDialog runs.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogHowToScreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expansion waits for the show event, when the sheet container can be looked up inside the
        // dialog.
        dialog.setOnShowListener { di -> expandBottomSheet(di) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Ties binding updates to the view's lifecycle rather than the fragment's, which can
        // outlive its view.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewPager.adapter = pagerAdapter
        // This fires for swipes and for showNextPage alike. Each time, it swaps in a new state so
        // the sheet's text and visibilities match the selected page.
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.viewModel =
                    GeneralVideoDownloadTutorialViewState(position)
            }
        })
        binding.dotIndicator.setViewPager(binding.viewPager)
        // Sets the state for the initial page right away, for example 0 on first creation, instead
        // of relying on a page-selected event. executePendingBindings then applies it immediately
        // rather than on the next frame.
        binding.viewModel = GeneralVideoDownloadTutorialViewState(binding.viewPager.currentItem)
        binding.executePendingBindings()

        // Because this is tied to viewLifecycleOwner, a recreated view registers a fresh callback
        // without the old one lingering.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    fun closeTutorial() {
        dismiss()
    }

    /**
     * Index 3 is the last of the four pages. Tapping there dismisses the sheet; otherwise, for
     * example, from page 1 the pager moves to 2 and the state for 2 is bound at once. The
     * page-change callback sets the same state again afterwards.
     */
    fun showNextPage() {
        if (binding.viewPager.currentItem == 3) {
            dismissSheet()
        } else {
            binding.viewPager.currentItem += 1
            binding.viewModel = GeneralVideoDownloadTutorialViewState(binding.viewPager.currentItem)
            binding.executePendingBindings()
        }
    }

    /**
     * Shared by the back callback and showNextPage; it has the same effect as closeTutorial.
     */
    private fun dismissSheet() {
        dismiss()
    }

    /**
     * Pages are child fragments of this sheet, so their state can be saved and restored with it.
     * Each position from 0 to 3 gets a page fragment built for that index.
     */
    private inner class GeneralTutorialPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            return GeneralVideoDownloadTutorialPageFragment.newInstance(position)
        }

        /**
         * This count must stay in step with the last-page index 3 in showNextPage and the position
         * checks in the view state.
         */
        override fun getItemCount() = 4

    }
}
