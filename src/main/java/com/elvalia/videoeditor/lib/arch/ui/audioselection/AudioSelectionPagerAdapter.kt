/*
 * Supplies the audio dialog's pager with a collection list page at index 0 and a local music page
 * at index 1, with titles taken from a string array resource. Each page is built on its first
 * request and cached by index, so repeated getItem calls return the same instance.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.AudioCollectionListFragment
import com.elvalia.videoeditor.lib.arch.ui.audioselection.local.AudioSelectionMyMusicsFragment

class AudioSelectionPagerAdapter(context: Context, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    private val tabTitles = context.resources.getStringArray(R.array.audio_selection_tabs)
    /**
     * Keyed by position, so each index yields a single fragment for the lifetime of this adapter.
     */
    private val fragments = HashMap<Int, Fragment>()

    override fun getItem(position: Int): Fragment {

        if (fragments.containsKey(position)) {
            return fragments[position]!!
        }

        val fragment: Fragment

        fragment = when (position) {
            0 -> {
                AudioCollectionListFragment.newInstance()
            }
            1 -> {
                AudioSelectionMyMusicsFragment.newInstance()
            }
            else -> {
                // Only indexes 0 and 1 have pages. If the title array held three entries, getCount
                // would report 3, and index 2 would land here and throw.
                throw IllegalArgumentException("No fragment found for index : $position")
            }
        }

        fragments[position] = fragment

        return fragments[position]!!
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Upper-cases the title using the device's default locale.
        return tabTitles[position].toUpperCase()
    }
}
