/*
 * Shows the sticker market list in a data-bound RecyclerView and passes item actions to the parent
 * fragment when it implements the imported listener. Row taps, and download taps on items not yet
 * downloaded, send a detail analytics event and call onDownload; download taps on downloaded items
 * call onReward. Events from the view model, obtained in onActivityCreated, feed the adapter.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.databinding.StickersBindingBase
import net.elvalia.marketlibrary.ui.MarketAnalytics
import net.elvalia.marketlibrary.ui.MarketDetailListener as MarketFragmentListener
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class StickersMarketFragment : Fragment() {

    private lateinit var stickersViewModel: StickersViewModel
    /**
     * Created with the fragment rather than its view, so one adapter outlives each view and is
     * reattached in onViewCreated.
     */
    private val adapter = StickerMarketAdapter()
    private lateinit var binding: StickersBindingBase

    companion object {

        fun newInstance(): StickersMarketFragment {
            val fragment = StickersMarketFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_stickers,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerViewStickers.adapter = adapter
        adapter.setItemClickListener {
            MarketAnalytics.sendDetailEvent(marketType = MarketType.STICKER, content = it.marketItem.marketGroupId)
            // Checked on each click; without a listener-implementing parent, only the analytics
            // event is sent.
            if (parentFragment is MarketFragmentListener) {
                (parentFragment as MarketFragmentListener).onDownload(MarketDetailModel.Sticker(it.marketItem))
            }
            Unit
        }
        adapter.setDownloadClickListener {
            // A downloaded item goes to onReward with no analytics; any other item takes the same
            // path as a row tap.
            if (it.isDownloaded) {
                if (parentFragment is MarketFragmentListener) {
                    (parentFragment as MarketFragmentListener).onReward(MarketDetailModel.Sticker(it.marketItem))
                }
            } else {
                MarketAnalytics.sendDetailEvent(marketType = MarketType.STICKER, content = it.marketItem.marketGroupId)
                if (parentFragment is MarketFragmentListener) {
                    (parentFragment as MarketFragmentListener).onDownload(MarketDetailModel.Sticker(it.marketItem))
                }
            }
            Unit
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment; the application factory is needed because StickersViewModel
        // takes the Application in its constructor.
        stickersViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(StickersViewModel::class.java)

        // Bound to the view lifecycle so updates stop with the view; LiveData also delivers the
        // current event, at first the empty seed, on subscribing.
        stickersViewModel.stickerStates.observe(viewLifecycleOwner, Observer {
            adapter.updateItems(it)
        })
    }

    override fun onDestroyView() {
        // Detaches the longer-lived adapter from the RecyclerView being destroyed.
        binding.recyclerViewStickers.adapter = null
        super.onDestroyView()
    }
}
