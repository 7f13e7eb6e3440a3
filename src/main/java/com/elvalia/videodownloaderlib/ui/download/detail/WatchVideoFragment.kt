/*
 * Plays a local video file, whose path comes from the fragment arguments, in a VideoView with
 * media controls. It hides the activity's bottom navigation while shown. The playback position is
 * read in onPause and kept in the saved state. On recreation it is restored and applied by seeking
 * once the player is prepared. Back presses go to the activity's back handling.
 */
package com.elvalia.videodownloaderlib.ui.download.detail

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elvalia.android_core.binding.delegate.viewBinding as viewBindingPropertyDelegate
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.WatchVideoBinding as FragmentWatchVideoBinding
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.util.extensions.isVideoFile
import java.io.File

class WatchVideoFragment : Fragment() {

    private val binding: FragmentWatchVideoBinding by viewBindingPropertyDelegate(R.layout.fragment_watch_video)

    private var videoPath: String? = null
    private var mediaController: MediaController? = null
    /**
     * Milliseconds into the video; -1 means there is no position to restore, so playback starts
     * from the beginning.
     */
    private var savedPosition = -1
    /**
     * Enabled from creation; while registered, every back press calls goBack instead of the
     * default handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goBack()
        }
    }

    companion object {
        private const val KEY_VIDEO_PATH = "KEY_VIDEO_PATH"
        private const val KEY_VIDEO_POSITION = "KEY_VIDEO_POSITION"

        /**
         * The path reaches the fragment only through these arguments, which are restored with a
         * fragment the system recreates.
         */
        fun newInstance(
            videoPath: String
        ) = WatchVideoFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_VIDEO_PATH, videoPath)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments videoPath stays null and no video is loaded, though the controller is
        // still set up.
        arguments?.let {
            videoPath = it.getString(KEY_VIDEO_PATH)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.run {
        // Exposes the fragment to the layout's data binding, with the view lifecycle as owner.
        fragment = this@WatchVideoFragment
        lifecycleOwner = viewLifecycleOwner
        root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        (requireActivity() as VideoDownloaderActivity).findViewById<BottomNavigationView>(R.id.bottom_nav_view).visibility = View.GONE

        mediaController = MediaController(requireContext())
        binding.videoView.setMediaController(mediaController)

        // On recreation, replaces -1 with the position written in onSaveInstanceState.
        savedInstanceState?.let {
            savedPosition = it.getInt(KEY_VIDEO_POSITION)
        }

        binding.root.setOnClickListener { mediaController?.show() }

        // A path that fails isVideoFile is ignored, leaving the video view empty.
        videoPath?.let {file ->
            if (File(file).isVideoFile()) {
                binding.videoView.apply {
                    setVideoURI(Uri.fromFile(File(file)))
                    mediaController?.setAnchorView(this)
                }
            }
        }

        // Runs once the URI is prepared. For example, savedPosition 42000 seeks to 42 seconds and
        // then starts; -1 starts from the beginning.
        binding.videoView.setOnPreparedListener {
            if (savedPosition != -1) {
                it?.seekTo(savedPosition)
            }
            it?.start()
        }
    }

    override fun onPause() {
        // Captured whenever the fragment pauses. onSaveInstanceState stores this value, or -1 if
        // the fragment never paused.
        savedPosition = binding.videoView.currentPosition
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_VIDEO_POSITION, savedPosition)
        super.onSaveInstanceState(outState)
    }

    fun goBack() {
        (activity as? VideoDownloaderActivity)?.handleBackPress()
    }
}
