/*
 * Lets the user walk through directories and hand the chosen path to a listener. The view model
 * supplies the saved path, the current directory's subfolders and the breadcrumb items as
 * LiveData, and the observers push these into the list adapter and the path container. Row taps,
 * breadcrumb taps and goToParentDirectory all go through openDirectory. notifyPathSelected reports
 * the current directory's path. The fragment is bound to its layout as a variable, so the layout
 * can reach its public methods.
 */
package com.elvalia.videodownloaderlib.ui.settings

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.android_core.binding.delegate.viewBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.SavePathManagementFragmentBindingBase as FragmentSavePathManagementBinding
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.vm.DirectoryBrowserViewModel as SavePathManagementViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory
import java.io.File

class SavePathManagementFragment : Fragment() {

    private val binding by viewBinding<FragmentSavePathManagementBinding>(
        R.layout.fragment_save_path_management
    )

    private val adapter = DirectoryListAdapter()

    private lateinit var viewModel: SavePathManagementViewModel

    private var pathSelectedListener: ((String) -> Unit)? = null

    /**
     * Created disabled, so the back dispatcher passes over it until isEnabled is set to true.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    companion object {
        fun newInstance(): SavePathManagementFragment {
            return SavePathManagementFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The adapter is attached here, before onActivityCreated adds its click listener.
        binding.adapter = adapter
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // viewModel is assigned only here, so goToParentDirectory and notifyPathSelected throw if
        // they are called before this point.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(requireContext())
        ).get(SavePathManagementViewModel::class.java)

        // Observers are tied to the view lifecycle and stop when the view is destroyed. A non-null
        // saved path is passed to openDirectory as the starting directory.
        viewModel.getSavePathPreference().observe(viewLifecycleOwner, {
            it?.let { path ->
                viewModel.openDirectory(path, requireContext())
            }
        })

        viewModel.getDirectories().observe(viewLifecycleOwner, {
            it?.let {
                adapter.setDirectories(it)
            }
        })

        viewModel.getPathItems().observe(viewLifecycleOwner, { it ->
            it?.let { pathItems ->
                binding.pathContainer.removeAllViews()

                val params =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                // Rebuilds the breadcrumbs from scratch in reversed list order, so items [a, b, c]
                // are added as c, b, a. All entries share one LayoutParams instance.
                pathItems.reversed().forEach {
                    val pathLayout = PathLayout(requireContext())
                    pathLayout.layoutParams = params
                    pathLayout.setDirectoryModel(it)
                    pathLayout.setOnDirectorySelectedListener { directoryModel ->
                        viewModel.openDirectory(directoryModel!!.path, requireContext())
                    }
                    binding.pathContainer.addView(pathLayout)
                }
            }
        })

        adapter.setOnItemClickListener { position ->
            val directoryModel = adapter.getDirectory(position)
            viewModel.openDirectory(directoryModel.path, requireContext())
        }
    }

    fun goToParentDirectory() {
        // Falls back to the external storage root when no directory is open. Returns early when
        // the current path equals that root: with root R, R/Movies/Clips opens R/Movies, while R
        // does nothing.
        val currentPath = viewModel.getCurrentDirectory()?.path ?: Environment.getExternalStorageDirectory().toString()

        val directoryFile = File(currentPath)
        if (directoryFile.path.equals(Environment.getExternalStorageDirectory().toString())) {
            return
        }

        val parent = directoryFile.parent ?: return
        viewModel.openDirectory(parent, requireContext())
    }

    fun notifyPathSelected() {
        pathSelectedListener?.let { listener ->
            val currentPath = viewModel.getCurrentDirectory()?.path ?: Environment.getExternalStorageDirectory().toString()
            listener.invoke(currentPath)
        }
    }

    fun setOnPathSelectedListener(listener: ((String) -> Unit)?) {
        this.pathSelectedListener = listener
    }

    fun handleBackPress() {
        val host = activity as? VideoDownloaderActivity ?: return
        host.handleBackPress()
    }

    fun closeHost() {
        val host = activity as? VideoDownloaderActivity ?: return
        host.handleBackPress()
    }
}
