/*
 * Bottom sheet offering move-to-gallery, go-to-website and delete actions for one SavedVideoItem.
 * newInstance stores the item in the arguments as a Parcelable, and onCreate reads it back.
 * onCreateView passes the item to ActionScreenViewState and exposes the fragment to the layout
 * binding, so the layout can call the action methods. Each action method only forwards its
 * PrivateVideoItemActionType to the listener set through setOnActionListener and does not dismiss
 * the sheet itself.
 */
package com.elvalia.videodownloaderlib.ui.privatevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.android_core.binding.delegate.ViewBindingPropertyFactory
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.actiontype.PrivateVideoItemActionType
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.binding.PrivateVideoItemActionDialogBindingBase as FragmentPrivateVideoItemActionDialogBinding
import com.elvalia.videodownloaderlib.ui.download.saved.ActionScreenViewState

class PrivateVideoItemActionDialog : BottomSheetDialogFragment() {

    companion object Factory {
        fun newInstance(savedVideoItem: SavedVideoItem): PrivateVideoItemActionDialog {
            return PrivateVideoItemActionDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SAVED_ITEM, savedVideoItem)
                }
            }
        }

        const val KEY_SAVED_ITEM = "KEY_SAVED_ITEM"
    }

    private val binding: FragmentPrivateVideoItemActionDialogBinding by
        ViewBindingPropertyFactory.create(R.layout.fragment_private_video_item_action_dialog)


    /**
     * Stays null if the fragment was created without arguments, in which case
     * ActionScreenViewState receives null.
     */
    private var savedVideoItem: SavedVideoItem? = null


    /**
     * Not kept in the arguments, so it is lost when the fragment is recreated and the host must
     * set it again.
     */
    private var onActionListener: ((PrivateVideoItemActionType) -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogThemeLight
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            savedVideoItem = bundle.getParcelable(KEY_SAVED_ITEM)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // Passes the theme from getTheme, so the sheet uses BottomSheetDialogThemeLight.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Ties binding updates to the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.fragment = this
        binding.actionScreenViewState = ActionScreenViewState(savedVideoItem)
        return binding.root
    }

    fun moveToGallery() {
        onActionListener?.invoke(PrivateVideoItemActionType.MOVE_TO_GALLERY)
    }


    fun goToWebsite() {
        onActionListener?.invoke(PrivateVideoItemActionType.GO_TO_WEBSITE)
    }

    fun delete() {
        onActionListener?.invoke(PrivateVideoItemActionType.DELETE)
    }

    fun setOnActionListener(listener: ((PrivateVideoItemActionType) -> Unit)?) {
        onActionListener = listener
    }
}
