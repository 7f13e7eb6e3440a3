/*
 * Shows the detail page of one font group and turns taps into download, use or pro actions. The
 * model arrives through the fragment arguments. onActivityCreated gets a fragment-scoped
 * FontMarketDetailViewModel, seeds it with that model and binds every state it emits to the
 * layout. The host reacts through the three callback fields. The click handler and refresh both
 * use the view model, so they only work once onActivityCreated has assigned it.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.databinding.MarketDetailBindingBase
import net.elvalia.marketlibrary.ui.MarketAnalytics
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

internal class FontMarketDetailFragment : Fragment() {

    companion object {
        /**
         * This is the only place the arguments bundle is filled, under the key that getMarketFonts
         * reads back, so a fragment built any other way throws when the activity is created.
         */
        fun newInstance(marketDetailModel: MarketDetailModel): FontMarketDetailFragment {
            val fragment = FontMarketDetailFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("KEY_BUNDLE_MARKET_DETAIL_MODEL", marketDetailModel)
            }
            return fragment
        }
    }

    /**
     * These callbacks are set by the host; while one is null its tap does nothing, because each is
     * called with ?.invoke.
     */
    var onUseClick: ((detailModel: MarketDetailModel) -> Unit)? = null
    var onProClick: ((detailModel: MarketDetailModel) -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    private lateinit var binding: MarketDetailBindingBase
    private lateinit var fontMarketDetailViewModel: FontMarketDetailViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_market_detail,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageViewBack.setOnClickListener { onCancelClick?.invoke() }

        // The order of the checks matters. An item that is already usable goes to onUseClick even
        // if it is PRO. The pro lock is only checked for items that are not yet usable. Anything
        // else logs the analytics event first and then starts the download.
        binding.detailContainer.setOnClickListener {
            when {
                fontMarketDetailViewModel.isFontDownloaded() -> {
                    onUseClick?.invoke(fontMarketDetailViewModel.getMarketDetailModel())
                }
                fontMarketDetailViewModel.isProLocked() -> {
                    onProClick?.invoke(fontMarketDetailViewModel.getMarketDetailModel())
                }
                else -> {
                    MarketAnalytics.sendDetailEvent(
                        MarketType.FONTS,
                        fontMarketDetailViewModel.getMarketDetailModel().groupId
                    )
                    fontMarketDetailViewModel.downloadFonts()
                }
            }
        }


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model's constructor takes an Application, so AndroidViewModelFactory is needed
        // to build it.
        fontMarketDetailViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(FontMarketDetailViewModel::class.java)

        fontMarketDetailViewModel.setMarketDetailModel(getMarketFonts())

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        // executePendingBindings applies each state right away instead of on the next frame.
        fontMarketDetailViewModel.getViewState().observe(
            viewLifecycleOwner, Observer {
                binding.fontDetailViewState = it
                binding.executePendingBindings()
            }
        )
    }

    /**
     * Rebinds the current state. This lets the binding getters read AdPolicy again, for example
     * after ad-free status has changed.
     */
    fun refresh() {
        fontMarketDetailViewModel.reemitViewState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The !! throws if the fragment was not created through newInstance.
     */
    private fun getMarketFonts(): MarketDetailModel.Font {
        return arguments?.getParcelable<MarketDetailModel.Font>("KEY_BUNDLE_MARKET_DETAIL_MODEL")!!
    }
}
