/*
 * Drives a settings screen whose data-bound layout calls this fragment's public methods. It reads
 * and writes preferences through a fragment-scoped PreferencesViewModel and observes it to refresh
 * switches and summary labels. Browser tabs are cleared through a CommonViewModel shared with the
 * host activity. Once the activity is created, it sets the version label, hides the activity's
 * bottom navigation, registers a back callback tied to the view lifecycle, and starts observing,
 * in that order, because each step needs the binding and viewLifecycleOwner. The remaining actions
 * open sub-screens or dialogs through VideoDownloaderActivity, delete the cache directory, clear
 * WebView cookies and build a feedback email intent.
 */
package com.elvalia.videodownloaderlib.ui.settings

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.elvalia.android_core.binding.delegate.ViewBindingProperty
import com.elvalia.android_core.binding.delegate.ViewBindingPropertyFactory
import com.elvalia.common.AdPolicy
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.contract.AbstractTextWatcher
import com.elvalia.videodownloaderlib.binding.DialogFeedbackBinding
import com.elvalia.videodownloaderlib.binding.SettingsFragmentBinding as FragmentSettingsBinding
import com.elvalia.videodownloaderlib.ui.agreement.AgreementFragment
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralVideoDownloadTutorialFragment
import com.elvalia.videodownloaderlib.ui.tutorial.twitter.TwitterVideoDownloadTutorialFragment
import com.elvalia.videodownloaderlib.util.extensions.getTrimmedText
import com.elvalia.videodownloaderlib.util.extensions.showYesNoDialog
import com.elvalia.videodownloaderlib.vm.CommonViewModel
import com.elvalia.videodownloaderlib.vm.PreferencesViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory
import java.io.File
import java.util.Locale
import java.util.TimeZone

/**
 * Users can change settings from this [Fragment]
 */
class SettingsFragment : Fragment() {

    /**
     * View Binding. Delegate view binding to Android property delegates.
     */
    private val bindingDelegate: ViewBindingProperty<SettingsFragment, FragmentSettingsBinding> =
        ViewBindingPropertyFactory.create(R.layout.fragment_settings)

    /**
     * Binding from delegate.
     */
    val binding by bindingDelegate

    /**
     * View model that communicates with activity
     */
    private val commonViewModel by lazy {
        // Scoped to the activity, so this fragment gets the same CommonViewModel instance as the
        // activity and its other fragments. Being lazy, it is built on first use, which must come
        // after attachment because requireActivity and requireContext throw before that.
        ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireContext())
        ).get(CommonViewModel::class.java)
    }

    /**
     * View model that manages preferences
     */
    private val settingsViewModel: PreferencesViewModel by lazy {
        // Scoped to this fragment, so preference state is kept only as long as this fragment and
        // is not shared with the activity.
        ViewModelProvider(
            this,
            ViewModelFactory(requireContext())
        ).get(PreferencesViewModel::class.java)
    }

    /**
     * Enabled from construction, so while registered it takes every system back press and hands it
     * to the activity's handleBackPress. If the host is not a VideoDownloaderActivity, the press
     * is consumed and nothing happens.
     */
    private inner class BackPressedCallback : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            (activity as? VideoDownloaderActivity)?.handleBackPress()
        }
    }

    /**
     * A single instance is kept and registered against viewLifecycleOwner, so it is removed when
     * the view is destroyed and added again when the view is recreated.
     */
    private val backPressedCallback = BackPressedCallback()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // fragment lets the layout's bindings call this class's public methods, and lifecycleOwner
        // lets LiveData used in the layout update. The remove-ads state is read from AdPolicy once
        // per view creation and is not refreshed while the screen stays open.
        binding.apply {
            fragment = this@SettingsFragment
            lifecycleOwner = viewLifecycleOwner
            removeAdsViewState = RemoveAdsViewState(AdPolicy.isAdFree(requireContext()))
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here rather than in onCreate because it writes to binding views. The following
        // statement casts the host with a hard cast, unlike the safe casts used elsewhere, so it
        // throws if the activity is of another type.
        updateVersionLabel()
        (requireActivity() as VideoDownloaderActivity).findViewById<BottomNavigationView>(R.id.bottom_nav_view).visibility =
            View.GONE
        // Registered with viewLifecycleOwner rather than the fragment, so a recreated view does
        // not add a second live callback.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
        // Observers are attached last and bound to viewLifecycleOwner, so they stop when the view
        // is destroyed and each replays the current value into the fresh binding.
        observeViewModel()
    }

    /**
     * Takes the same route as the system back callback, so an in-screen back action and the
     * hardware back behave alike.
     */
    fun navigateBack() {
        (activity as? VideoDownloaderActivity)?.handleBackPress()
    }

    /**
     * Opens save path selection and stores the selected path
     */
    fun openSavePathSelection() {
        // Does nothing unless the host is a VideoDownloaderActivity, since showFragment and
        // handleBackPress exist only there.
        val activity = activity as? VideoDownloaderActivity
        if (activity != null) {
            SavePathManagementFragment.newInstance().let {
                // Stores the chosen path, then leaves the picker through its own activity's back
                // handling. The save-path observer below then shows the new value in
                // clearCacheValue.
                it.setOnPathSelectedListener { path ->
                    settingsViewModel.setPreference(
                        "key_save_path_preference",
                        path
                    )
                    (it.activity as? VideoDownloaderActivity)?.handleBackPress()
                }
                activity.showFragment(it)
            }
        }
    }

    /**
     * Open the Home tab of the main activity
     */
    fun openHomeTab() {
        (activity as? VideoDownloaderActivity)?.selectHomeTab()
    }

    /**
     * Navigates to general video download tutorial screen
     */
    fun showGeneralTutorial() {
        // isCancelable false stops back presses and outside taps from closing the tutorial. It is
        // shown on the activity's fragment manager under a fixed tag, not on this fragment's child
        // manager.
        GeneralVideoDownloadTutorialFragment.newInstance().apply {
            isCancelable = false
            show(this@SettingsFragment.requireActivity().supportFragmentManager, "VideoDownloadIntroduction")
        }
    }

    /**
     * Navigates to twitter video download tutorial screen
     */
    fun showTwitterTutorial() {
        // Same arrangement as the general tutorial, with its own tag.
        TwitterVideoDownloadTutorialFragment.newInstance().apply {
            isCancelable = false
            show(this@SettingsFragment.requireActivity().supportFragmentManager, "TwitterDownloadIntroduction")
        }
    }

    /**
     * Navigates to agreement screen
     */
    fun showAgreement() {
        (activity as? VideoDownloaderActivity)?.showFragment(AgreementFragment.create())
    }

    /**
     * Toggles only wifi download option
     */
    fun onOnlyWifiToggled() {
        // Stores the opposite of darkModeSwitch's current isChecked under the only-wifi key. If
        // the switch reads true, false is written, and the only-wifi observer then sets
        // darkModeSwitch from the stored value.
        settingsViewModel.setPreference(
            "key_only_wifi_preference",
            !binding.darkModeSwitch.isChecked
        )
    }

    /**
     * Toggles block ads option
     */
    fun onBlockAddToggled() {
        // Stores the negation of wifiOnlySwitch's state under the block key. The matching observer
        // updates blockAdsPreferenceViewState rather than setting a switch directly.
        settingsViewModel.setPreference(
            "key_block_add_preference",
            !binding.wifiOnlySwitch.isChecked
        )
    }

    /**
     * Toggles sync gallery option
     */
    fun onSyncGalleryToggled() {
        // Stores the negation of autoSaveSwitch's state. The sync-gallery observer feeds the
        // stored value into removeAdsPreferenceViewState.
        settingsViewModel.setPreference(
            "key_sync_gallery_preference",
            !binding.autoSaveSwitch.isChecked
        )
    }

    /**
     * Toggles save passwords option
     */
    fun onSavePasswordsToggled() {
        // Stores the negation of notificationSwitch's state, which the save-passwords observer
        // writes back onto that same switch.
        settingsViewModel.setPreference(
            "key_save_passwords_preference",
            !binding.notificationSwitch.isChecked
        )
    }

    /**
     * Clears cache
     */
    fun clearCache(context: Context) {
        try {
            // Deletes cacheDir itself as well as its contents, and yields false as soon as any
            // entry fails, which selects the error message. An exception is only printed, and no
            // Snackbar appears in that case.
            val isCacheClear = deleteRecursively(context.cacheDir)

            Snackbar.make(
                binding.root,
                if (isCacheClear) getString(R.string.cache_clear_message) else getString(R.string.cache_clear_error_message),
                Snackbar.LENGTH_SHORT
            ).show()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Shows cookies question dialog
     */
    fun showClearCookiesDialog() {
        // The trailing lambda is the action handed to showYesNoDialog. requireContext is read only
        // when that action runs, so it throws if the fragment has been detached by then.
        binding.root.showYesNoDialog(
            getString(R.string.clear_cookie_question_title),
            getString(R.string.yes),
            getString(R.string.no)
        ) {

            clearCookies(requireContext())
        }
    }

    /**
     * Shows browser history question dialog
     */
    fun showClearBrowserHistoryDialog() {
        binding.root.showYesNoDialog(
            getString(R.string.clear_browser_history_question_title),
            getString(R.string.yes),
            getString(R.string.no)
        ) {
            clearBrowserHistory()
        }
    }

    /**
     * Shows a dialog that can user can change home page
     */
    fun showHomePageDialog() {
        // currentIndex starts from the stored value, or 0 when nothing is stored. Tapping an
        // option changes only this local variable, and only OK writes it. For example, with 2
        // stored, tapping 0 and then OK stores 0, while closing the dialog any other way keeps 2.
        val options = resources.getStringArray(R.array.home_page_options)

        var currentIndex = settingsViewModel.getLiveSharedPreferences().preferences.getInt(
            "key_home_page_preference",
            0
        )

        val alertDialogBuilder = AlertDialog.Builder(requireContext())

        alertDialogBuilder.setTitle(getString(R.string.homepage))

        alertDialogBuilder.setPositiveButton(
            getString(R.string.ok_title)
        ) { dialog, _ ->
            settingsViewModel.setPreference(
                "key_home_page_preference",
                currentIndex
            )
            dialog.dismiss()
        }

        alertDialogBuilder.setSingleChoiceItems(options, currentIndex) { _, which ->
            currentIndex = which
        }

        alertDialogBuilder.show()
    }

    /**
     * Shows a dialog that can user can change search engine
     */
    fun showSearchEngineDialog() {

        val options = resources.getStringArray(R.array.search_engine_options)

        // The default here is 1, unlike the home page's 0, so with nothing stored the second
        // search option is preselected.
        var currentIndex = settingsViewModel.getLiveSharedPreferences().preferences.getInt(
            "key_search_engine_preference",
            1
        )

        val alertDialogBuilder = AlertDialog.Builder(requireContext())

        alertDialogBuilder.setTitle(getString(R.string.search_engine))

        alertDialogBuilder.setPositiveButton(
            getString(R.string.ok_title)
        ) { dialog, _ ->

            settingsViewModel.setPreference(
                "key_search_engine_preference",
                currentIndex
            )

            dialog.dismiss()
        }

        alertDialogBuilder.setSingleChoiceItems(
            options,
            currentIndex
        ) { _, which ->
            currentIndex = which
        }

        alertDialogBuilder.show()
    }

    /**
     * Shows a dialog that user can send us a feedback
     */
    fun showFeedbackDialog() {
        // The dialog is created before the view is inflated so the submit and cancel listeners can
        // capture it and dismiss it.
        val alertDialog = AlertDialog.Builder(requireContext()).create()

        DialogFeedbackBinding.inflate(layoutInflater, null, false).apply {
            feedbackEditText.addTextChangedListener(
                object : AbstractTextWatcher() {
                    override fun afterTextChanged(feedbackMessage: Editable?) {
                        feedbackMessage?.let {
                            // Submit is enabled only when the trimmed text is non-empty, so "  "
                            // disables it and " hi " enables it. A null Editable leaves the button
                            // as it was, and the starting state comes from the layout.
                            submit.isEnabled = it.toString().trim().isNotEmpty()
                        }
                    }
                }
            )

            submit.setOnClickListener {
                // The trimmed text is sent, so leading and trailing spaces never reach the email
                // body.
                sendFeedbackEmail(feedbackEditText.getTrimmedText())
                alertDialog.dismiss()
            }

            cancel.setOnClickListener {
                alertDialog.dismiss()
            }

            // The view is set before show so the dialog is built with the custom layout.
            alertDialog.setView(root)
            alertDialog.show()

            // Applied after show, when the window exists, so only the layout's own background is
            // visible.
            alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Clears browser history
     */
    private fun clearBrowserHistory() {
        // Any exception from clearTabs is caught and turned into the error Snackbar instead of
        // being thrown out of the dialog action.
        try {
            commonViewModel.clearTabs()
            Snackbar.make(
                binding.root,
                getString(R.string.browser_history_clear_message),
                Snackbar.LENGTH_SHORT
            ).show()
        } catch (exception: Exception) {
            Snackbar.make(
                binding.root,
                getString(R.string.browser_history_clear_error_message),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Observes view model. If values changed;
     *
     * - [PreferencesViewModel.getOnlyWifiPreference]
     * - [PreferencesViewModel.getSyncGalleryPreference]
     * - [PreferencesViewModel.getBlockAddPreference]
     * - [PreferencesViewModel.getSavePasswordsPreference]
     * - [PreferencesViewModel.getHomePagePreference]
     * - [PreferencesViewModel.getSearchEnginePreference]
     * - [PreferencesViewModel.getSavePathPreference]
     */
    private fun observeViewModel() {
        // Each observer ignores null values, so a missing value leaves the view untouched instead
        // of resetting it.
        settingsViewModel.getOnlyWifiPreference().observe(viewLifecycleOwner, Observer {
            it?.let { isChecked ->
                binding.darkModeSwitch.isChecked = isChecked
            }
        })

        // The sync-gallery value goes into the removeAdsPreferenceViewState binding variable.
        settingsViewModel.getSyncGalleryPreference().observe(viewLifecycleOwner, Observer {
            it?.let { isEnabled ->
                binding.removeAdsPreferenceViewState = SyncGalleryPreferenceViewState(isEnabled)
            }
        })

        settingsViewModel.getBlockAddPreference().observe(viewLifecycleOwner, Observer {
            it?.let { isEnabled ->
                binding.blockAdsPreferenceViewState = BlockAdsPreferenceViewState(isEnabled)
            }
        })

        settingsViewModel.getSavePasswordsPreference().observe(viewLifecycleOwner, Observer {
            it?.let { isChecked ->
                binding.notificationSwitch.isChecked = isChecked
            }
        })

        settingsViewModel.getHomePagePreference().observe(viewLifecycleOwner, Observer {
            it?.let { index ->
                val options = resources.getStringArray(R.array.home_page_options)
                // The stored index is used directly as the array position. A stored index beyond
                // the home_page_options length throws ArrayIndexOutOfBoundsException.
                binding.shareSummary.text = options[index]
            }
        })

        settingsViewModel.getSearchEnginePreference().observe(viewLifecycleOwner, Observer {
            it?.let { index ->
                val options = resources.getStringArray(R.array.search_engine_options)
                // Same lookup against search_engine_options; the result is shown in languageTitle.
                binding.languageTitle.text = options[index]
            }
        })

        settingsViewModel.getSavePathPreference().observe(viewLifecycleOwner, Observer {
            // The raw stored path string is shown as it is, in clearCacheValue.
            it?.let { path ->
                binding.clearCacheValue.text = path
            }
        })
    }

    /**
     * Deletes files recursively
     *
     * @param fileOrDirectory current file
     */
    private fun deleteRecursively(fileOrDirectory: File?): Boolean {

        // Depth-first: children are removed before their directory, because File.delete fails on a
        // non-empty directory. For example, dir holding a.txt and sub/b.txt deletes a.txt, then
        // b.txt, sub and dir, and returns true. A null or missing path returns false.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory) {

            val fileOrDirectoryList = fileOrDirectory.list()
            // list() returns null on an I/O error. The directory delete is then attempted directly
            // and fails if entries remain.
            if (fileOrDirectoryList != null) {
                for (index in fileOrDirectoryList.indices) {
                    if (!deleteRecursively(File(fileOrDirectory, fileOrDirectoryList[index]))) {
                        return false
                    }
                }
            }
            return fileOrDirectory.delete()
        } else if (fileOrDirectory != null && fileOrDirectory.isFile) {
            return fileOrDirectory.delete()
        }
        return false
    }

    /**
     * Clears all cookies from all websites
     */
    @Suppress("DEPRECATION")
    private fun clearCookies(context: Context) {

        try {
            // On API 22 and above, cookies are removed asynchronously and the result comes through
            // the callback. The Snackbar therefore appears later and uses binding.root, which
            // needs the view to still exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                CookieManager.getInstance().removeAllCookies { isCookieRemoved ->
                    if (isCookieRemoved) {
                        Snackbar.make(
                            binding.root,
                            getString(R.string.cookie_clear_message),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else {
                        Snackbar.make(
                            binding.root,
                            getString(R.string.cookie_clear_error_message),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                // Older path: removal runs inside a sync session, and sync afterwards asks for the
                // cookie store to be written out. These calls report no result, so the success
                // message is shown whenever no exception is thrown.
                val cookieSyncMngr = CookieSyncManager.createInstance(context)
                cookieSyncMngr.startSync()
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookie()
                cookieManager.removeSessionCookie()
                cookieSyncMngr.stopSync()
                cookieSyncMngr.sync()
                Snackbar.make(
                    binding.root,
                    getString(R.string.cookie_clear_message),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        } catch (exception: Exception) {
            Snackbar.make(
                binding.root,
                getString(R.string.cookie_clear_error_message),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Sends feedback via email application.
     *
     * @param message message to send
     */
    private fun sendFeedbackEmail(message: String) {
        // ACTION_SENDTO with a mailto: URI limits handlers to mail apps. The recipient, subject
        // and the body from buildFeedbackBody are passed as extras.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            data = Uri.parse("mailto:")
            putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf("support@app.example")
            )
            putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.feedback)
            )
            putExtra(
                Intent.EXTRA_TEXT,
                buildFeedbackBody(message)
            )
        }

        // If no installed app can handle the intent, nothing is started and the user is not told.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Returns feedback body
     *
     * @param message message to send
     */
    private fun buildFeedbackBody(message: String): String {
        // Device details are read at send time. For example, model ModelX on API 30 with a 1080 by
        // 2400 display and English locale gives system_info + "ModelX, 30, 1080*2400, en, <zone
        // name> )", then a blank line and the message.
        val phoneModel = Build.MODEL
        val androidVersion = Build.VERSION.SDK_INT
        // Resources.getSystem gives the system display metrics, not values from this fragment's
        // own context.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val language = Locale.getDefault().language
        val timezone = TimeZone.getDefault().displayName
        val systemInfo = getString(R.string.system_info)

        return "$systemInfo$phoneModel, $androidVersion, $screenWidth*$screenHeight, $language, $timezone )\n\n$message"
    }

    /**
     * Updates version info text
     */
    private fun updateVersionLabel() {
        // Stays "v.1.0" if the package lookup throws NameNotFoundException. Otherwise it becomes
        // "v." plus versionName, so "2.3" shows as "v.2.3" in wifiOnlyTitle.
        var version = "v.1.0"
        try {
            val pInfo = requireContext().packageManager.getPackageInfo(
                requireContext().packageName,
                0
            )
            version = "v." + pInfo.versionName
        } catch (exception: PackageManager.NameNotFoundException) {
        }
        binding.wifiOnlyTitle.text = version
    }

    companion object {

        /**
         * Creates a [Fragment] with params
         *
         * @return created fragment
         */
        fun newInstance(): SettingsFragment {
            // No arguments bundle is set; the fragment needs no input beyond its host activity.
            return SettingsFragment()
        }
    }
}
