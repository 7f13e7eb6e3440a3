/*
 * Shows one sticker pack's detail screen and routes its action button to use, rewarded-ad unlock,
 * pro unlock or download. The model arrives in the arguments bundle written by newInstance. The
 * StickerDetailViewModel is created in onActivityCreated and loaded with that model, and each view
 * state it emits is pushed into the data binding. The host supplies onUseClick, onUnlockClick and
 * onCancelClick, and refresh asks the view model to rebuild its state. An earned ad reward starts
 * the download through the view model.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ads.RewardedAdManager
import net.elvalia.marketlibrary.databinding.StickerDetailBindingBase
import net.elvalia.marketlibrary.ui.MarketAnalytics
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class StickerMarketDetailFragment : Fragment() {

    companion object Factory {

        /**
         * Stores the model under the same key the marketDetailModel getter reads back, so a
         * fragment built any other way throws at that getter's !! assertion.
         */
        fun newInstance(
            marketDetailModel: MarketDetailModel.Sticker
        ): StickerMarketDetailFragment {
            return StickerMarketDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_BUNDLE_MARKET_DETAIL_MODEL", marketDetailModel)
                }
            }
        }
    }

    /**
     * Read again from arguments on each access rather than cached, and throws if the arguments or
     * the key are missing.
     */
    private val marketDetailModel: MarketDetailModel.Sticker
        get() = arguments?.getParcelable<MarketDetailModel.Sticker>("KEY_BUNDLE_MARKET_DETAIL_MODEL")!!

    private lateinit var binding: StickerDetailBindingBase

    /**
     * Null until onActivityCreated, so clicks and reward callbacks that arrive earlier are ignored
     * through the safe calls.
     */
    private var viewModel: StickerDetailViewModel? = null

    var onUnlockClick: ((MarketDetailModel) -> Unit)? = null
    var onUseClick: ((MarketDetailModel) -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    private val adManager = RewardedAdManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        adManager.setOnRewardEarned {
            viewModel?.startDownload()
        }
        adManager.setOnAdUnavailable {
            context?.let { Toast.makeText(it, "Ad not loaded yet", Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate<StickerDetailBindingBase>(
            inflater,
            R.layout.fragment_sticker_market_detail,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageViewBack.setOnClickListener {
            onCancelClick?.invoke()
        }

        // Checks run in a fixed order. A pack that is ready to apply goes to onUseClick, a reward
        // lock shows an ad, and a pro lock goes to onUnlockClick. Only when none of these hold
        // does the download start directly.
        binding.actionContainer.setOnClickListener {
            viewModel?.let { detailViewModel ->
                if (detailViewModel.isReadyToApply()) {
                    onUseClick?.invoke(detailViewModel.getMarketDetailModel())
                } else if (detailViewModel.isRewardLocked()) {
                    MarketAnalytics.sendRewardedEvent(MarketType.STICKER, detailViewModel.getMarketDetailModel().groupId)
                    // The ad is shown only when the host is an AppCompatActivity; otherwise the
                    // click only sends the analytics event.
                    if (activity is AppCompatActivity) {
                        adManager.showRewardedAd(
                            activity,
                            (detailViewModel.getMarketDetailModel() as MarketDetailModel.Sticker).marketItem
                        )
                    }
                } else if (detailViewModel.isProLocked()) {
                    onUnlockClick?.invoke(detailViewModel.getMarketDetailModel())
                } else {
                    MarketAnalytics.sendDownloadEvent(MarketType.STICKER, detailViewModel.getMarketDetailModel().groupId)
                    detailViewModel.startDownload()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(StickerDetailViewModel::class.java)

        viewModel!!.loadSticker(marketDetailModel)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        // executePendingBindings applies each state at once instead of on the next frame.
        viewModel!!.getViewState().observe(viewLifecycleOwner, Observer {
            binding.stickerDetailViewState = it
            binding.executePendingBindings()
        })
    }

    fun refresh() {
        viewModel?.refreshState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Replaces both ad callbacks with no-ops, so a late reward or ad-unavailable event no longer
     * reaches this destroyed fragment.
     */
    override fun onDestroy() {
        adManager.setOnRewardEarned { }
        adManager.setOnAdUnavailable { }
        super.onDestroy()
    }
}
