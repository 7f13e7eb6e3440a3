/*
 * Presents a bottom sheet of actions for one saved video and reports the chosen action to a single
 * listener. newInstance stores the item in the fragment arguments and onCreate reads it back.
 * onCreateView then binds the item through ActionScreenViewState, together with a reference to
 * this fragment so the layout can call the action methods. Each action method forwards one fixed
 * SavedVideoItemActionType and does nothing when no listener is set.
 */
package com.elvalia.videodownloaderlib.ui.download.saved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.android_core.binding.delegate.viewBinding as dataBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.SavedVideoItemActionDialogBinding as FragmentSavedVideoItemActionDialogBinding
import com.elvalia.videodownloaderlib.data.actiontype.SavedVideoItemActionType
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem

class SavedVideoItemActionDialog : BottomSheetDialogFragment() {

    private val binding by dataBinding<FragmentSavedVideoItemActionDialogBinding>(R.layout.fragment_saved_video_item_action_dialog)

    /**
     * Stays null when the fragment has no arguments, and the view state then shows an empty name.
     */
    private var savedVideoItem: SavedVideoItem? = null

    /**
     * Held only in this field, not in the arguments, so a fragment recreated by the system has no
     * listener until setActionListener is called again.
     */
    private var actionListener: ((SavedVideoItemActionType) -> Unit)? = null

    /**
     * The same style is passed to the dialog built in onCreateDialog, so the fragment and its
     * dialog share one theme.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogThemeLight
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            savedVideoItem = it.getParcelable(KEY_ITEM)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), getTheme())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.apply {
            // lifecycleOwner ties the binding's observation to the view's lifecycle, and fragment
            // lets the layout's buttons call the action methods below.
            lifecycleOwner = viewLifecycleOwner
            fragment = this@SavedVideoItemActionDialog
            actionScreenViewState = ActionScreenViewState(savedVideoItem)
        }.root
    }

    fun moveToPrivateFolder() {
        actionListener?.invoke(SavedVideoItemActionType.MOVE_TO_PRIVATE_FOLDER)
    }

    fun share() {
        actionListener?.invoke(SavedVideoItemActionType.SHARE)
    }

    fun rename() {
        actionListener?.invoke(SavedVideoItemActionType.RENAME)
    }

    fun goToWebsite() {
        actionListener?.invoke(SavedVideoItemActionType.GO_TO_WEBSITE)
    }

    fun openSampleApp() {
        actionListener?.invoke(SavedVideoItemActionType.OPEN_SAMPLE_APP)
    }

    fun showDownloadLocation() {
        actionListener?.invoke(SavedVideoItemActionType.SHOW_DOWNLOAD_LOCATION)
    }

    fun deleteVideo() {
        actionListener?.invoke(SavedVideoItemActionType.DELETE)
    }

    fun setActionListener(listener: ((SavedVideoItemActionType) -> Unit)?) {
        actionListener = listener
    }

    companion object {

        private const val KEY_ITEM = "KEY_SAVED_ITEM"

        /**
         * The item travels in the arguments rather than in a field, so it survives recreation of
         * the fragment, and onCreate reads it back under KEY_ITEM.
         */
        fun newInstance(savedVideoItem: SavedVideoItem): SavedVideoItemActionDialog {
            val actionDialog = SavedVideoItemActionDialog()

            val args = Bundle()
            args.putParcelable(KEY_ITEM, savedVideoItem)

            actionDialog.arguments = args

            return actionDialog
        }
    }
}
