/*
 * Shows a full-screen, frameless dialog with a two-tab pager of audio choices, and stacks a
 * collection detail screen over it when a collection is picked. onCreate sets the style and
 * onCreateView inflates the binding. onActivityCreated then wires the dim window background, the
 * pager adapter, the tabs and the dismiss-on-empty-area click, so the binding must exist before
 * that step. The dialog serves as the collection list's selection callback, and each chosen
 * collection becomes a CollectionDetailFragment pushed on the child back stack. Every page change
 * asks the pages that implement AudioSelectionMyMusicsListener to refresh.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail.CollectionDetailFragment
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.AudioCollectionListFragment
import com.elvalia.videoeditor.lib.binding.AudioSelectionBinding

class AudioSelectionBottomSheetDialog : DialogFragment(),
    AudioCollectionListFragment.CollectionItemSelectedListener {

    /**
     * Assigned in onCreateView; any earlier access throws because the property is lateinit.
     */
    lateinit var binding: AudioSelectionBinding

    /**
     * Created in onActivityCreated, so refreshAllPages can only run after that step.
     */
    private lateinit var viewPagerAdapter: AudioSelectionPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_audio_selection,
            container,
            false
        )

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.apply {
            this.attributes.windowAnimations = R.style.DialogAnimation
            // An alpha of 100 out of 255 gives a partly see-through black backdrop behind the
            // dialog content.
            val d = ColorDrawable(Color.BLACK)
            d.alpha = 100
            this.setBackgroundDrawable(d)
        }

        // The child fragment manager makes the pager pages belong to this dialog rather than to
        // the activity, and activity!! throws if the dialog is detached.
        viewPagerAdapter = AudioSelectionPagerAdapter(activity!!, childFragmentManager)

        binding.viewPager.adapter = viewPagerAdapter

        // Tab labels come from the adapter's getPageTitle, one tab per page.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.emptyView.setOnClickListener {
            dismiss()
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                refreshAllPages()
            }
        })
    }

    /**
     * The detail screen is added on top of the pager instead of replacing it. addToBackStack lets
     * the back key pop it, and commitAllowingStateLoss avoids the exception a normal commit throws
     * after state is saved.
     */
    override fun onCollectionSelected(audioCollection: AudioCollection) {
        binding.frameContainer.visibility = View.VISIBLE

        val fragment = CollectionDetailFragment.newInstance(audioCollection)
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        ft.add(R.id.dialogContainer, fragment)
        ft.addToBackStack(null)
        ft.commitAllowingStateLoss()
    }

    /**
     * Walks every index the adapter reports and refreshes the pages that opt in. After the first
     * call, getItem returns the cached fragment for each index, so these are the same instances
     * the pager uses.
     */
    private fun refreshAllPages() {
        val count = viewPagerAdapter.count

        if (count > 0) {
            for (i in 0 until count) {
                val fragment = viewPagerAdapter.getItem(i)
                if (fragment is AudioSelectionMyMusicsListener) {
                    fragment.refresh()
                }
            }
        }
    }

    interface AudioSelectionListener {
        fun onAudioSelected(audioData: AudioData)
    }

    companion object {

        /**
         * Lets Java callers write AudioSelectionBottomSheetDialog.newInstance() without going
         * through Companion.
         */
        @JvmStatic
        fun newInstance(): DialogFragment {
            return AudioSelectionBottomSheetDialog()
        }
    }
}
