/*
 * Shows the font market list in a RecyclerView and routes item clicks. The view model obtained in
 * onActivityCreated publishes view states, and the observer passes each state's font list to the
 * adapter and binds the state to the layout. A primary click logs a detail event and asks the
 * parent fragment to download. A secondary click asks the parent for the reward flow when all
 * fonts are downloaded, asks for the detail screen when the item is pro-locked, and otherwise logs
 * a download event and starts the download in the view model.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.databinding.FragmentFontsBinding
import net.elvalia.marketlibrary.ui.MarketAnalytics
import net.elvalia.marketlibrary.ui.MarketDetailListener as MarketFragmentListener
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class FontsMarketFragment : Fragment() {

    private lateinit var fontsViewModel: FontsMarketFragmentViewModel
    private lateinit var binding: FragmentFontsBinding
    /**
     * Created once per fragment instance, so it keeps its items across view recreation and is
     * reattached in onViewCreated.
     */
    private val adapter: FontsMarketAdapter = FontsMarketAdapter()

    companion object {
        fun newInstance() =
            FontsMarketFragment().apply { arguments = Bundle() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_fonts,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerViewFonts.adapter = adapter

        adapter.setPrimaryClickListener {
            MarketAnalytics.sendDetailEvent(MarketType.FONTS, it.marketItem.marketGroupId)

            // Safe cast: when the parent fragment does not implement the listener, the click only
            // sends the analytics event.
            val marketFragmentListener = parentFragment as? MarketFragmentListener
            marketFragmentListener?.onDownload(MarketDetailModel.Font(it.marketItem))
        }

        adapter.setSecondaryClickListener {
            if (it.areAllFontsDownloaded()) {
                val marketFragmentListener = parentFragment as? MarketFragmentListener
                marketFragmentListener?.onReward(MarketDetailModel.Font(it.marketItem))
            } else {
                if (it.isProLocked(requireContext())) {
                    val marketFragmentListener = parentFragment as? MarketFragmentListener
                    marketFragmentListener?.onDetail(MarketDetailModel.Font(it.marketItem))
                } else {
                    MarketAnalytics.sendDownloadEvent(MarketType.FONTS, it.marketItem.marketGroupId)
                    fontsViewModel.downloadFont(MarketDetailModel.Font(it.marketItem))
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        fontsViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[FontsMarketFragmentViewModel::class.java]

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // the adapter and binding are never updated for a destroyed view.
        fontsViewModel.getViewState().observe(viewLifecycleOwner, Observer {
            //Set data to recyclerView
            adapter.updateItems(it.getFonts())

            binding.viewModel = it
            // Applies the new binding values immediately instead of waiting for the next frame.
            binding.executePendingBindings()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
