/*
 * Shows WhatsApp statuses in a two-column grid and lets the user pick some to save. The fragment
 * observes three LiveData streams from the view model (status list, screen status, save result)
 * and feeds them to the adapter, the binding's screen view state and a progress dialog. A tap
 * toggles selection in selection mode or opens the detail screen; a long press or
 * enterSelectionMode puts every item into selection state. Loading and saving both check the
 * storage permission first, and onRequestPermissionsResult resumes whichever action was blocked.
 * Back leaves selection mode before the press reaches the activity.
 */
package com.elvalia.videodownloaderlib.ui.whatsapp

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.elvalia.android_core.binding.delegate.viewBinding as bindFragment
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.file.FileSaveResult
import com.elvalia.videodownloaderlib.data.whatsapp.WhatsAppStatus
import com.elvalia.videodownloaderlib.binding.DialogLayoutBinding
import com.elvalia.videodownloaderlib.binding.WhatsAppStatusSaveBinding as FragmentWhatsappStatusSaveBinding
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.util.app.AppShareHelper
import com.elvalia.videodownloaderlib.util.app.PermissionHelper
import com.elvalia.videodownloaderlib.util.extensions.makeSnackbar
import com.elvalia.videodownloaderlib.vm.ViewModelFactory
import com.elvalia.videodownloaderlib.vm.WhatsAppStatusViewModel as WhatsAppStatusSaveViewModel

class WhatsAppStatusSaveFragment : Fragment() {

    companion object {
        // Storage permission request made before saving the selected statuses
        private const val WRITE_EXTERNAL_STORAGE_REQ_CODE = 1461

        // Storage permission request made before loading the statuses
        private const val READ_EXTERNAL_STORAGE_REQ_CODE = 1967

        /**
         * Takes no arguments and sets no bundle; all data comes from the view model.
         */
        fun createFragment() = WhatsAppStatusSaveFragment()
    }

    private val binding: FragmentWhatsappStatusSaveBinding by bindFragment(R.layout.fragment_whatsapp_status_save)

    /**
     * Assigned in initViewModel from onActivityCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: WhatsAppStatusSaveViewModel

    /**
     * Progress dialog created in initDialog, shown while a save is Downloading, dismissed on
     * Error, Completed or view destruction.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Created with the fragment rather than the view, so it is kept across view recreation; its
     * items are what every selection and save call hands back to the view model.
     */
    private val adapter = WhatsAppStatusAdapter()

    /**
     * Enabled from the start, so every back press while it is registered goes to
     * handleBackPressed; registering against viewLifecycleOwner removes it when the view is
     * destroyed.
     */
    private var backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Using the view's lifecycle owner ties binding observation to the view, not to the
        // longer-lived fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this
        binding.adapter = adapter
        return binding.root
    }


    /**
     * initViewModel must run first because loadStatuses and the click listeners all use viewModel;
     * handleSaveResult uses safe calls on alertDialog, so an early result cannot crash.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireActivity() as VideoDownloaderActivity).findViewById<BottomNavigationView>(R.id.bottom_nav_view).visibility =
            View.GONE

        initViewModel()
        initDialog()
        loadStatuses()
        registerBackPressedCallback()

        binding.statusList.layoutManager =
            GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)

        adapter.setOnItemClickListener {
            // A negative position such as -1 would fail when indexing items, so it is dropped.
            if (it < 0) return@setOnItemClickListener
            // In selection mode the tap sends the inverse of the item's flag, so a selected item
            // is sent as false; outside it the tap opens the detail fragment for that item's path.
            if (adapter.items[it].isInSelectionState) {
                viewModel.selectStatuses(
                    index = it,
                    isSelected = !adapter.items[it].isSelected,
                    statuses = adapter.items
                )
            } else {
                (activity as? VideoDownloaderActivity)?.addFragment(
                    WhatsAppStatusDetailFragment.newInstance(adapter.items[it].path)
                )
            }
        }

        adapter.setOnItemLongClickListener { position ->
            if (position < 0) return@setOnItemLongClickListener
            // A long press only starts selection mode, marking every item unselected and
            // selectable; when already in selection mode it does nothing.
            if (!adapter.items[position].isInSelectionState) {
                viewModel.selectStatuses(
                    isSelected = false,
                    isInSelectionState = true,
                    statuses = adapter.items
                )
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            WRITE_EXTERNAL_STORAGE_REQ_CODE -> {
                // The same filter as saveSelectedStatuses is applied on grant; on denial the
                // snackbar's OK re-requests with the save code, so the result returns to this
                // branch.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.saveStatuses(adapter.items.filter { it.isSelected })
                } else {
                    Snackbar.make(
                        binding.root,
                        getString(R.string.give_permission_title),
                        Snackbar.LENGTH_LONG
                    )
                        .setAction(R.string.ok_title) {
                            requestStoragePermission(it)
                        }
                        .show()
                }
            }
            READ_EXTERNAL_STORAGE_REQ_CODE -> {
                // Both request codes ask for WRITE_EXTERNAL_STORAGE, so only the code tells
                // whether a grant should load or save.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.loadStatuses()
                } else {
                    // When a rationale may be shown, the snackbar action repeats the request. Otherwise
                    // the system no longer shows the dialog, so the user is sent to app settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        binding.root.makeSnackbar(
                            getString(R.string.give_permission_title),
                            Snackbar.LENGTH_LONG
                        )
                            .setAction(R.string.ok_title) {
                                PermissionHelper.requestPermissionsIfNeeded(
                                    this@WhatsAppStatusSaveFragment,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    READ_EXTERNAL_STORAGE_REQ_CODE
                                )
                            }
                            .show()
                    } else {
                        binding.root.makeSnackbar(
                            getString(R.string.give_permission_title),
                            Snackbar.LENGTH_LONG
                        )
                            .setAction(R.string.ok_title) {
                                openAppSettings(it)
                            }
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Takes a View so it fits the snackbar action's click listener.
     */
    private fun openAppSettings(view: View) {
        AppShareHelper.openAppSettings(requireContext())
    }

    /**
     * Uses the save request code, so a later grant saves the selected items.
     */
    private fun requestStoragePermission(view: View) {
        PermissionHelper.requestPermissionsIfNeeded(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            WRITE_EXTERNAL_STORAGE_REQ_CODE
        )
    }

    private fun registerBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    /**
     * The safe cast makes this a no-op when the fragment is detached or hosted by another
     * activity.
     */
    fun showHowToFragment() {
        (activity as? VideoDownloaderActivity)?.addFragment(WhatsAppHowToFragment.newInstance())
    }

    /**
     * Saves the items whose isSelected flag is set in the adapter's current list; without
     * permission it asks first and the grant path in onRequestPermissionsResult performs the save.
     */
    fun saveSelectedStatuses() {
        if (PermissionHelper.hasPermissions(
                requireContext(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        ) {
            viewModel.saveStatuses(adapter.items.filter { it.isSelected })
        } else {
            PermissionHelper.requestPermissionsIfNeeded(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_EXTERNAL_STORAGE_REQ_CODE
            )
        }
    }

    fun enterSelectionMode() {
        // The screen status starts at a count of 0, so the title switches to the selected-count
        // format showing "0" before any item is picked.
        viewModel.updateScreenStatus(SaveScreenStatus(0, true))
        viewModel.selectStatuses(
            isSelected = false,
            isInSelectionState = true,
            statuses = adapter.items
        )
    }

    fun handleBackPressed() {
        // The value is null before the first emission; the == true check treats that as not in
        // selection mode and hands the press to the activity.
        val screenStatus = viewModel.getScreenStatus().value
        if (screenStatus?.isInSelectionState == true) {
            // Leaving selection mode resets the screen to count 0 and clears every item's
            // selection and selection state.
            viewModel.updateScreenStatus(SaveScreenStatus(0, false))
            viewModel.selectStatuses(
                isSelected = false,
                isInSelectionState = false,
                statuses = adapter.items
            )
        } else {
            (activity as? VideoDownloaderActivity)?.handleBackPress()
        }
    }

    /**
     * Requests with the load code when permission is missing, so the grant branch in
     * onRequestPermissionsResult calls viewModel.loadStatuses.
     */
    private fun loadStatuses() {
        if (PermissionHelper.hasPermissions(
                requireContext(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        ) {
            viewModel.loadStatuses()
        } else {
            PermissionHelper.requestPermissionsIfNeeded(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                READ_EXTERNAL_STORAGE_REQ_CODE
            )
        }
    }

    private fun initDialog() {
        val builder = AlertDialog.Builder(requireContext())
        // Inflated with no parent because the AlertDialog supplies its own container; the dialog
        // is only built here and shown later by handleSaveResult.
        val dialogBinding = DialogLayoutBinding.inflate(layoutInflater, null, false)
        builder.setView(dialogBinding.root)
        alertDialog = builder.create()
    }

    override fun onDestroyView() {
        // Dismissing before the view goes keeps the dialog window from staying attached to the
        // activity without its view.
        alertDialog?.dismiss()
        super.onDestroyView()
    }


    private fun initViewModel() {
        val factory = ViewModelFactory(requireContext())
        // Scoped to this fragment, so the view model and its LiveData outlive a recreated view and
        // the new observers get the latest values.
        viewModel = ViewModelProvider(this, factory).get(WhatsAppStatusSaveViewModel::class.java)
        // Observers bound to viewLifecycleOwner are removed with the view, so a recreated view
        // does not stack duplicate observers.
        viewModel.getWhatsAppStatuses().observe(viewLifecycleOwner, Observer {
            updateStatusList(it)
        })

        viewModel.getScreenStatus().observe(viewLifecycleOwner, Observer {
            updateScreenState(it)
        })

        viewModel.getFileDownloadStatus().observe(viewLifecycleOwner, Observer {
            handleSaveResult(it)
        })
    }

    private fun updateStatusList(statuses: List<WhatsAppStatus>?) {
        // A null emission is ignored and the adapter keeps its current list.
        statuses?.let {
            adapter.items = it
        }
    }

    private fun updateScreenState(screenStatus: SaveScreenStatus?) {
        screenStatus?.let {
            // Each emission gets a fresh view state, and executePendingBindings applies it right
            // away instead of on the next frame.
            binding.viewModel = StatusSaveScreenViewState(it)
            binding.executePendingBindings()
        }
    }

    private fun handleSaveResult(result: FileSaveResult?) {
        result?.let {
            when (it) {
                is FileSaveResult.Downloading -> {
                    // Shown for every Downloading result; repeated calls on an already shown
                    // dialog do not stack dialogs.
                    alertDialog?.show()
                }
                is FileSaveResult.Error -> {
                    alertDialog?.dismiss()
                    Snackbar.make(
                        binding.root,
                        getString(R.string.error_occurred),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                is FileSaveResult.Completed -> {
                    // After a successful save the screen leaves selection mode and every item is
                    // cleared before the dialog closes and the success message appears.
                    viewModel.updateScreenStatus(SaveScreenStatus(0, false))
                    viewModel.selectStatuses(
                        isSelected = false,
                        isInSelectionState = false,
                        statuses = adapter.items
                    )
                    alertDialog?.dismiss()
                    Snackbar.make(
                        binding.root,
                        getString(R.string.files_download_message),
                        Snackbar.LENGTH_SHORT
                    )
                        .show()
                }
                else -> {}
            }
        }
    }

}
