/*
 * Plays a saved video full screen above an existing container, looping it until a tap or back
 * press dismisses it. showVideoViewer passes the path through arguments and adds the fragment to
 * the back stack, and onCreate reads the path back. onActivityCreated registers the back callback
 * and starts playback. There is no async load or disposal here; the VideoView handles preparation
 * itself.
 */
package com.elvalia.imagesharelib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elvalia.android_core.binding.delegate.ViewBindingProperty
import com.elvalia.android_core.binding.delegate.ViewBindingPropertyFactory
import com.elvalia.imagesharelib.databinding.FragmentVideoViewerBinding

class VideoViewerFragment : Fragment() {

    private val viewBindingDelegate: ViewBindingProperty<VideoViewerFragment, FragmentVideoViewerBinding> =
        ViewBindingPropertyFactory.create(
            R.layout.fragment_video_viewer
        )

    private val binding by viewBindingDelegate

    private lateinit var filePath: String

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    companion object VideoViewerFragmentCompanion {
        fun showVideoViewer(fragmentManager: FragmentManager, containerId: Int, savedVideoPath: String) {
            val videoViewerFragment = VideoViewerFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_BUNDLE_FILE_PATH", savedVideoPath)
                }
            }

            // Allowing state loss lets the add run after the host saved its state, though it may
            // not survive a restore.
            fragmentManager.beginTransaction()
                .add(containerId, videoViewerFragment)
                .addToBackStack("video_viewer_fragment")
                .commitAllowingStateLoss()
        }
    }

    /**
     * Pops the back stack once a fragment occupies containerPreview, swallows any failure, then
     * disables itself so later presses pass through.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val fragmentManager = fragmentManager ?: return

            fragmentManager.apply {
                findFragmentById(R.id.containerPreview)?.let {
                    try {
                        popBackStackImmediate()
                    } catch (exception: Exception) {
                        //ignored
                    }
                    isEnabled = false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        filePath = arguments?.getString("KEY_BUNDLE_FILE_PATH") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.layoutRoot.setOnClickListener {
            navigateBack()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutBackground.animate().alpha(1f).setDuration(150).start()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        activity?.apply {
            // Owned by the fragment rather than its view, so the callback stays registered until
            // the fragment itself is destroyed.
            onBackPressedDispatcher.addCallback(this@VideoViewerFragment, backPressedCallback)
        }

        // An empty path, from missing arguments, skips playback and leaves the view blank.
        if (::filePath.isInitialized && filePath.isNotEmpty()) {
            binding.videoViewPreview.apply {
                setVideoPath(filePath)
                requestFocus()
                start()
                // Puts the video surface above the window so the background layers do not cover
                // it.
                setZOrderOnTop(true)
                // Looping is switched on only once the player reports it is prepared.
                setOnPreparedListener(LoopingPreparedListener)
            }
        }
    }

}
