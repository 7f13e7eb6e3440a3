/*
 * Previews one status file by its path and offers save and share actions. A video file plays in a
 * VideoView, and an image file is decoded into AdjustedImageView. newInstance puts the path in the
 * arguments, and onCreate reads it back. onActivityCreated then builds the progress dialog, hides
 * the bottom navigation, registers back handling, obtains the FileSaveViewModel and starts the
 * preview. Saving goes through the view model, and its observed status drives the dialog and
 * snackbars in handleSaveResult.
 */
package com.elvalia.videodownloaderlib.ui.whatsapp

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.elvalia.android_core.binding.delegate.ViewBindingProperty
import com.elvalia.android_core.binding.delegate.ViewBindingPropertyFactory
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.file.FileSaveResult
import com.elvalia.videodownloaderlib.binding.DialogLayoutBinding
import com.elvalia.videodownloaderlib.binding.WhatsAppStatusDetailBinding as FragmentWhatsappStatusDetailBinding
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.util.extensions.isImageFile
import com.elvalia.videodownloaderlib.util.extensions.isVideoFile
import com.elvalia.videodownloaderlib.vm.ViewModelFactory
import com.elvalia.videodownloaderlib.vm.FileSaveViewModel as WhatsAppStatusDetailViewModel
import java.io.File

class WhatsAppStatusDetailFragment : Fragment() {

    /**
     * Stays null when the arguments are missing or lack the key; the preview, save and share steps
     * all skip their work then.
     */
    private var filePath : String? = null

    private lateinit var viewModel: WhatsAppStatusDetailViewModel

    private var downloadDialog: AlertDialog? = null

    private val viewBindingDelegate: ViewBindingProperty<WhatsAppStatusDetailFragment, FragmentWhatsappStatusDetailBinding> =
        ViewBindingPropertyFactory.create(R.layout.fragment_whatsapp_status_detail)

    private val binding: FragmentWhatsappStatusDetailBinding by viewBindingDelegate

    /**
     * Created lazily, so requireContext runs only on first use, after the fragment is attached.
     */
    private val mediaController: MediaController by lazy {
        MediaController(requireContext())
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            filePath = getString(KEY_FILE_PATH)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.also {
            it.setFragment(this)
            it.lifecycleOwner = viewLifecycleOwner

            filePath?.also { filePath ->
                it.statusDetailScreenViewState = StatusDetailViewState(filePath)
            }
        }.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        createDownloadDialog()

        // The hard cast requires the host to be VideoDownloaderActivity and throws otherwise.
        val nav =
            (requireActivity() as VideoDownloaderActivity).findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        nav.setVisibility(View.GONE)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // Scoping the view model to this fragment keeps it and its save status across
        // configuration changes.
        viewModel = ViewModelProvider(this, ViewModelFactory(requireContext())).get(
            WhatsAppStatusDetailViewModel::class.java
        )

        filePath?.also {

            // Video is tested before image; a file matching neither leaves both views empty.
            if (File(it).isVideoFile()) {

                binding.videoView.also { videoView ->
                    videoView.setVideoURI(Uri.fromFile(File(it)))
                    videoView.setMediaController(mediaController)
                    mediaController.setAnchorView(videoView)
                    videoView.start()
                }
            } else if (File(it).isImageFile()) {

                val options = BitmapFactory.Options()
                // A sample size of 2 decodes at half width and half height, a quarter of the
                // pixels, so a 4000x3000 photo becomes 2000x1500.
                options.inSampleSize = 2
                options.inJustDecodeBounds = false

                // decodeFile returns null when the file cannot be decoded, and the image view then
                // keeps no bitmap.
                BitmapFactory.decodeFile(it, options)?.also { bitmap ->
                    binding.statusImage.setBitmap(bitmap)
                }
            }
        }

        // Bound to the view lifecycle, so status updates reach handleSaveResult only while the
        // view exists.
        viewModel.getFileDownloadStatus().observe(viewLifecycleOwner, ::handleSaveResult)
    }

    /**
     * Downloading shows the progress dialog. Error and Completed dismiss it and show a short
     * snackbar. Null and any other result type are ignored.
     */
    private fun handleSaveResult(fileSaveResult: FileSaveResult?) {
        fileSaveResult?.also { result ->
            if (result is FileSaveResult.Downloading) {
                // The dialog is built in onActivityCreated before the status is observed, so it
                // exists by the time any result arrives.
                downloadDialog?.show()
            } else if (result is FileSaveResult.Error) {
                downloadDialog?.dismiss()
                Snackbar.make(binding.root, getString(R.string.error_occurred), Snackbar.LENGTH_SHORT)
                    .show()
            } else if (result is FileSaveResult.Completed) {
                downloadDialog?.dismiss()
                Snackbar.make(
                    binding.root,
                    getString(R.string.files_download_message),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun closeScreen() {
        (activity as? VideoDownloaderActivity)?.handleBackPress()
    }

    /**
     * Only starts a save of the original file; the outcome arrives later through the observed
     * status.
     */
    fun retryDownload() {
        filePath?.also { fileOriginalPath -> viewModel.saveFile(fileOriginalPath) }
    }

    fun shareFile() {
        filePath?.also {
            // Any file that is not an image is shared with a video MIME type.
            val type =
                if (File(it).isImageFile())
                    "image/*"
                else
                    "video/*"

            // The authority is the package name plus ".provider". A FileProvider with that
            // authority must cover this path, or getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.provider",
                File(it)
            )

            val shareIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                setType(type)
                putExtra(Intent.EXTRA_STREAM, uri)
            }

            // The chooser lets the user pick the target app each time, with the share_via string
            // as its title.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
        }
    }

    private fun createDownloadDialog() {
        val builder = AlertDialog.Builder(requireContext())
        // Inflated with no parent, since the dialog takes its view from the builder rather than
        // from a container.
        val dialogBinding = DialogLayoutBinding.inflate(layoutInflater, null, false)
        builder.setView(dialogBinding.root)
        downloadDialog = builder.create()
    }

    companion object {

        /**
         * Keeping the path in the arguments bundle lets it survive recreation of the fragment,
         * because onCreate reads it from there.
         */
        fun newInstance(filePath: String): WhatsAppStatusDetailFragment {
            return WhatsAppStatusDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_FILE_PATH, filePath)
                }
            }
        }

        private const val KEY_FILE_PATH = "KEY_FILE_PATH"
    }
}
