/*
 * Shows a saved image full screen above an existing container and lets a tap or back press dismiss
 * it. showImageViewer passes the path through arguments and adds the fragment to the back stack,
 * and onCreate reads the path back. onActivityCreated registers the back callback and loads a
 * thumbnail on the io scheduler, then sizes and reveals the preview on the main thread. The load's
 * subscription lives in disposables, which onDestroy disposes.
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
import com.elvalia.android_core.rx.addDisposable
import com.elvalia.android_core.extensions.getScreenWidth
import com.elvalia.android_core.rx.safeDispose
import com.elvalia.imagesharelib.databinding.FragmentImageViewerBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ImageViewerFragment : Fragment() {

    private val viewBindingDelegate: ViewBindingProperty<ImageViewerFragment, FragmentImageViewerBinding> =
        ViewBindingPropertyFactory.create(
            R.layout.fragment_image_viewer
        )

    private val binding by viewBindingDelegate

    private lateinit var filePath: String

    /**
     * Goes through the activity's back handling, so while backPressedCallback is enabled it
     * performs the pop.
     */
    private fun navigateBack() {
        activity?.onBackPressed()
    }

    companion object ImageViewerFragmentCompanion {
        fun showImageViewer(fragmentManager: FragmentManager, containerId: Int, savedImagePath: String) {
            val imageViewerFragment = ImageViewerFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_BUNDLE_FILE_PATH", savedImagePath)
                }
            }

            // Allowing state loss lets this run after the host saved its state, though the
            // transaction may not survive a restore.
            fragmentManager.beginTransaction()
                .add(containerId, imageViewerFragment)
                .addToBackStack("image_viewer_fragment")
                .commitAllowingStateLoss()
        }
    }

    /**
     * Starts enabled and consumes back presses. When a fragment sits in containerPreview it pops
     * the back stack at once, ignoring any failure, then disables itself so later presses reach
     * other handlers.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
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
            // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
            onBackPressedDispatcher.addCallback(this@ImageViewerFragment.viewLifecycleOwner, backPressedCallback)
        }

        // The empty error consumer swallows load failures instead of letting RxJava report them as
        // unhandled.
        disposables.addDisposable(thumbnailLoader.createThumbnail(filePath, 1000, MimeType.IMAGE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { thumbnailResult ->
                if (!isBitmapValid(thumbnailResult.thumbnailBitmap)) return@Consumer
                // Width is the screen width less the horizontal margins, and height keeps the
                // bitmap's aspect ratio; e.g. a 1080 screen with 16 and 16 margins gives 1048, and
                // a 2000x1500 bitmap gives a scaleRatio of about 1.908 and a height of about 786.
                binding.imageViewPreview.apply {
                    val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams

                    val layoutWidth = requireContext().getScreenWidth().let {
                        it - (marginLayoutParams.marginStart + marginLayoutParams.marginEnd)
                    }

                    val bitmapWidth = thumbnailResult.thumbnailBitmap?.width?.toFloat() ?: 0f
                    val bitmapHeight = thumbnailResult.thumbnailBitmap?.height?.toFloat() ?: 0f

                    val scaleRatio = bitmapWidth / layoutWidth
                    val layoutHeight = bitmapHeight / scaleRatio

                    marginLayoutParams.apply {
                        width = layoutWidth
                        height = layoutHeight.toInt()
                    }
                    layoutParams = marginLayoutParams
                    binding.imageViewPreview.requestLayout()
                    binding.imageViewPreview.setImageBitmap(thumbnailResult.thumbnailBitmap)
                    binding.imageViewPreview.animate().alpha(1f).setDuration(150).start()
                }

                // Hidden only on success, so a failed or rejected load leaves the progress bar
                // showing.
                binding.progressBar.apply {
                    visibility = View.GONE
                }
            }, Consumer<Throwable> { })
        )
    }

    /**
     * Property initializers run at construction, so this and disposables exist before
     * onActivityCreated uses them.
     */
    private val thumbnailLoader = ThumbnailGenerator()

    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        // Disposing stops a load still in flight from running its callback after destruction.
        disposables.safeDispose()
        super.onDestroy()
    }
}
