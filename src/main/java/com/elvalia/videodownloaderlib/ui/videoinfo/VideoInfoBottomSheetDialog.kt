/*
 * Loads the video formats for one URL through VideoInfoViewModel and shows them in a three-column
 * grid, where the user picks a format, renames it and sends it back to the caller. onCreate reads
 * the values that newInstance stored in the arguments. onActivityCreated then wires the views, and
 * initViewModel starts the load and observes the result and the loaded flag. The choice is kept
 * both in selectedIndex and in each item's isSelected copy, while the name is kept in the
 * binding's fragmentViewState. The errorView click merges the two. The two listeners are plain
 * fields and are not saved in the arguments, so they are lost if the fragment is recreated.
 */
package com.elvalia.videodownloaderlib.ui.videoinfo

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.android_core.binding.delegate.ViewBindingPropertyFactory
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.DialogVideoRenameBinding
import com.elvalia.videodownloaderlib.binding.VideoInfoBinding as FragmentVideoInfoBottomSheetDialogBinding
import com.elvalia.videodownloaderlib.data.app.SocialMediaType
import com.elvalia.videodownloaderlib.data.contract.AbstractTextWatcher
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoRequest
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoResult
import com.elvalia.videodownloaderlib.util.media.FileUtils
import com.elvalia.videodownloaderlib.vm.ViewModelFactory
import com.elvalia.videodownloaderlib.vm.VideoInfoViewModel

class VideoInfoBottomSheetDialog : BottomSheetDialogFragment() {

    private val binding: FragmentVideoInfoBottomSheetDialogBinding by ViewBindingPropertyFactory.create(
        R.layout.fragment_video_info_bottom_sheet_dialog
    )

    private val adapter = VideoInfoAdapter()

    private lateinit var videoInfoViewModel: VideoInfoViewModel

    /**
     * Index into the adapter's items of the chosen format. It starts at 0 to match the first item,
     * which is marked selected on load.
     */
    private var selectedIndex = 0

    private var onVideoSelected: ((videoInfo: VideoInfo) -> Unit)? = null

    private var onDismiss: (() -> Unit)? = null

    private lateinit var socialMediaType: SocialMediaType

    private lateinit var url: String

    private var iconUrl: String = EMPTY_STRING

    private var baseUrl: String = EMPTY_STRING

    companion object Factory {

        private const val KEY_SOCIAL_MEDIA_TYPE = "KEY_SOCIAL_MEDIA_TYPE"
        private const val KEY_URL = "KEY_URL"
        private const val KEY_ICON_URL = "KEY_ICON_URL"
        private const val KEY_BASE_URL = "KEY_BASE_URL"
        private const val EMPTY_STRING = ""

        /**
         * The values go into the arguments Bundle so Android can restore them when it recreates
         * the fragment.
         */
        fun newInstance(
            socialMediaType: SocialMediaType,
            url: String,
            baseUrl: String,
            iconUrl: String
        ): VideoInfoBottomSheetDialog {
            return VideoInfoBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SOCIAL_MEDIA_TYPE, socialMediaType)
                    putString(KEY_URL, url)
                    putString(KEY_ICON_URL, iconUrl)
                    putString(KEY_BASE_URL, baseUrl)
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogThemeLight

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The social media type and the URL are required, and either one missing throws here.
            // If the arguments are null, this block is skipped and the lateinit fields fail later
            // when initViewModel reads them.
            socialMediaType = it.getParcelable(KEY_SOCIAL_MEDIA_TYPE)!!
            url = it.getString(KEY_URL)!!
            iconUrl = it.getString(KEY_ICON_URL) ?: EMPTY_STRING
            baseUrl = it.getString(KEY_BASE_URL) ?: EMPTY_STRING
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { onDialogShow(it) }
        return dialog
    }

    // Opens the sheet fully expanded once it is shown
    private fun onDialogShow(dialogInterface: DialogInterface) {

        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // Finds the Material bottom sheet container. The cast throws if that view is not a
        // FrameLayout.
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.apply {
            // Lets LiveData used in the layout follow the view's lifecycle instead of the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
            adapter = this@VideoInfoBottomSheetDialog.adapter
        }.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Three columns, filled in rows, so 7 formats lay out as rows of 3, 3 and 1.
        binding.formatList.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)

        binding.backButton.setOnClickListener {

            onDismiss?.invoke()
            dismiss()
        }

        binding.durationView.setOnClickListener {

            onDismiss?.invoke()
            dismiss()
        }

        // Closes the sheet first. When formats are loaded, it sends the item at selectedIndex,
        // carrying the name from the page state (which may have been renamed) and the current time
        // as downloadTime. With no items, nothing is sent.
        binding.errorView.setOnClickListener {

            dismiss()
            if (adapter.getItems().isNotEmpty()) {
                onVideoSelected?.invoke(adapter.getItems()[selectedIndex].copy(name = binding.fragmentViewState?.item?.name, downloadTime = System.currentTimeMillis()))
            }
        }

        binding.emptyView.setOnClickListener {
            showRenameDialog()
        }

        // Runs last because its observers write to binding views that are set up above.
        initViewModel()
    }

    private fun initViewModel() {

        videoInfoViewModel = ViewModelProvider(this, ViewModelFactory(requireContext())).get(VideoInfoViewModel::class.java)

        adapter.setOnItemClickListener {
            // Skips the -1 position that a click on an unbound holder can report.
            if (it < 0) return@setOnItemClickListener
            selectedIndex = it
            // Rebuilds the list so that only the clicked index is selected. For example, a click
            // on 2 of 4 gives false, false, true, false. setItems then redraws every row.
            adapter.setItems(adapter.getItems().mapIndexed { index, videoInfo -> videoInfo.copy(isSelected = it == index) })
        }

        // The load starts before the observer attaches, and LiveData hands the observer its latest
        // value once it attaches.
        videoInfoViewModel.loadVideoInfo(VideoInfoRequest(socialMediaType, url, baseUrl, iconUrl))

        videoInfoViewModel.getVideoInfoResult().observe(viewLifecycleOwner, {

            when (it) {
                is VideoInfoResult.Completed -> {

                    if (it.videoInfoList.isNotEmpty()) {
                        // Loaded true shows contentGroup and hides detailsGroup, as the observer
                        // below applies it.
                        videoInfoViewModel.setLoaded(true)
                        // The page state comes from the first item, which matches the first item
                        // being marked selected in the next line.
                        binding.fragmentViewState = VideoInfoPageViewState(it.videoInfoList.first())
                        adapter.setItems(it.videoInfoList.mapIndexed { index, videoInfo -> if (index == 0) videoInfo.copy(isSelected = true) else videoInfo })
                    } else {
                        // On an empty list, only the message changes, and the loaded flag keeps
                        // its last value.
                        binding.sizeView.text = getString(R.string.video_has_not_found)
                    }
                }
                is VideoInfoResult.Downloading -> {
                    // Loaded false shows detailsGroup, which carries this parsing message.
                    videoInfoViewModel.setLoaded(false)
                    binding.sizeView.text = getString(R.string.parsing_video_data)
                }
                is VideoInfoResult.Error -> {
                    binding.sizeView.text = getString(R.string.video_has_not_found)
                }
            }
        })


        videoInfoViewModel.getLoaded().observe(viewLifecycleOwner, {

            when (it) {
                true -> {
                    binding.contentGroup.visibility = View.VISIBLE
                    binding.detailsGroup.visibility = View.GONE
                }
                false -> {
                    binding.contentGroup.visibility = View.GONE
                    binding.detailsGroup.visibility = View.VISIBLE
                }
            }
        })
    }

    fun setOnVideoSelectedListener(listener: ((videoInfo: VideoInfo) -> Unit)?) {
        onVideoSelected = listener
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismiss = listener
    }

    private fun showRenameDialog() {

        val builder = AlertDialog.Builder(requireContext())
        val dialog = builder.create()
        val renameBinding = DialogVideoRenameBinding.inflate(layoutInflater, null, false)

        // The watcher enables renameButton only while the trimmed text is not empty.
        renameBinding.nameEditText.addTextChangedListener(NameTextWatcher(renameBinding))

        renameBinding.renameButton.setOnClickListener {
            // On a valid name, the page state is replaced by a copy of the item with the new name.
            // The grid items keep their old names, so the new name reaches the caller only through
            // the errorView click.
            if (FileUtils.isNameValid(renameBinding.nameEditText.text.toString())) {
                dialog.dismiss()

                // With no page state yet, the rename changes nothing, but the dialog still closes.
                binding.fragmentViewState?.item?.let {
                    binding.fragmentViewState = VideoInfoPageViewState(it.copy(name = renameBinding.nameEditText.text.toString()))
                }
            } else {
                Toast.makeText(requireContext(), getString(R.string.video_name_not_valid_message), Toast.LENGTH_LONG).show()
            }
        }

        renameBinding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setView(renameBinding.root)
        // Set after the watcher is added, so the watcher also runs on this starting text and sets
        // the button's state.
        renameBinding.nameEditText.setText(binding.fragmentViewState?.item?.name ?: EMPTY_STRING)
        // Makes the window background transparent, so only the layout's own background shows.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    private class NameTextWatcher(
        private val binding: DialogVideoRenameBinding
    ) : AbstractTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                // A name of only spaces trims to empty and disables the button.
                binding.renameButton.isEnabled = it.trim().isNotEmpty()
            }
        }
    }
}
