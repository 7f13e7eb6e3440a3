/*
 * Shows the sticker collections of one category in a grid. newInstance stores the arguments,
 * onCreate reads them and loads the view model, onCreateView sets up the grid, the click listener
 * and the emoji tabs, and onActivityCreated feeds each new view state to the adapter. Sticker taps
 * go to the parent fragment if it implements the selection listener. Taps on a collection that is
 * not downloaded start the download and log an event. In the emoji category, fast selection tabs
 * smooth-scroll the list to the matching header.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.elvalia.stickerlibdata.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.Sticker
import net.elvalia.analyticslib.Analytics
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.databinding.CollectionBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.CategorySelectionListener as StickerKeyboardSelectionListener
import net.elvalia.stickerkeyboardlib.ui.keyboard.analytics.StickerEventTracker
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.FastSelectionItemFactory
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.ScrollTranslateListener
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import net.elvalia.stickerkeyboardlib.util.view.StickyHeaderDecorationFactory

class StickerCollectionFragment : Fragment() {

    companion object {

        fun newInstance(collectionFragmentArguments: CollectionFragmentArguments): Fragment {
            return StickerCollectionFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read back in onCreate.
                    putParcelable("KEY_COLLECTIONS_ARGUMENTS", collectionFragmentArguments)
                }
            }
        }
    }

    private lateinit var binding: CollectionBinding

    private lateinit var viewModel: CollectionViewModel

    /**
     * Despite the name, this holds the LinearSmoothScroller from StickyHeaderDecorationFactory,
     * and the fast tabs reuse it for every scroll.
     */
    private var stickyHeaderDecoration: LinearSmoothScroller? = null

    /**
     * The adapter lives as long as the fragment, not the view, so it is detached in onDestroyView.
     */
    private val adapter =
        CollectionListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was created without newInstance, since the arguments are then
        // missing.
        val collectionFragmentArguments: CollectionFragmentArguments =
            arguments?.getParcelable<CollectionFragmentArguments>("KEY_COLLECTIONS_ARGUMENTS")!!

        viewModel = ViewModelProviders.of(this).get(CollectionViewModel::class.java).apply {
            loadCollections(collectionFragmentArguments)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<CollectionBinding>(
            inflater,
            R.layout.fragment_sticker_collection,
            container,
            false
        ).apply {

            recyclerViewStickerCollection.adapter = adapter
        }

        // This needs the binding inflated above and the arguments loaded into the view model in
        // onCreate. If the arguments are null, no layout manager is set.
        setupGridLayout()

        adapter.setListener(object : CollectionListAdapter.CollectionItemListener {

            override fun onStickerClick(stickerItem: Sticker) {
                val listener = parentFragment
                // If the parent fragment does not implement the listener, the tap is ignored.
                if (listener is StickerKeyboardSelectionListener) {

                    val categoryId = viewModel.getCategoryId()
                    val collectionId = viewModel.findCollectionIdForSticker(stickerItem)
                    // A collection counts as premium when the view model reports it as not
                    // visible.
                    val isPremium = !viewModel.isCollectionVisible(collectionId)
                    val data = SelectedStickerData(
                        categoryId,
                        collectionId,
                        isPremium,
                        stickerItem
                    )

                    // A premium collection without a new badge goes to onCategoryDeselected.
                    // Premium collections with a badge, and all non-premium ones, go to
                    // onCategorySelected.
                    if (isPremium && !viewModel.shouldShowNewBadge(collectionId)) {
                        listener.onCategoryDeselected(data)
                    } else {
                        listener.onCategorySelected(data)
                    }
                }
            }

            override fun onCollectionNotDownloadedClick(collectionNotDownloadedItem: CollectionNotDownloadedItem) {
                viewModel.downloadCollection(collectionNotDownloadedItem)
                // The download event is logged as soon as the download is requested, not when it
                // finishes.
                Analytics.track(
                    StickerEventTracker.trackCollectionDownloaded(collectionNotDownloadedItem.collectionEntity)
                )
            }
        })

        setupEmojiFastScrolling()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, while
        // the view model keeps its state.
        viewModel.liveData.observe(viewLifecycleOwner, object :
            Observer<StickerCollectionViewState> {
            override fun onChanged(stickerCollectionViewState: StickerCollectionViewState) {
                // The preview size is set before the items so that the new rows bind with it.
                adapter.setImagePreviewSize(stickerCollectionViewState.stickerPreviewSize)

                adapter.setItems(
                    stickerCollectionViewState.buildItems(context!!)
                )
            }
        })

        activity?.let {
            // The scroller exists only if an activity was available here. Without it, the fast tab
            // taps do nothing, because of the safe call below.
            stickyHeaderDecoration = StickyHeaderDecorationFactory.create(it)
        }
    }

    private fun setupGridLayout() {
        val arguments = viewModel.arguments
        if (arguments != null) {
            // With a spanCount of 4, each row holds four stickers, and each header or status row
            // takes all four spans.
            val layoutManager = GridLayoutManager(context, arguments.spanCount)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Sticker cells take a single span, headers and status rows fill the whole row.
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        CollectionListAdapter.HEADER_ITEM_TYPE -> arguments.spanCount
                        CollectionListAdapter.STICKER_ITEM_TYPE -> 1
                        CollectionListAdapter.FETCHING_ITEM_TYPE -> arguments.spanCount
                        CollectionListAdapter.DOWNLOADING_ITEM_TYPE -> arguments.spanCount
                        CollectionListAdapter.NOT_DOWNLOADED_ITEM_TYPE -> arguments.spanCount
                        else -> 1
                    }
                }
            }
            binding.recyclerViewStickerCollection.layoutManager = layoutManager
        }
    }

    private fun setupEmojiFastScrolling() {
        val arguments = viewModel.arguments

        // The fast selection tabs are only shown for the emoji category.
        if (arguments?.categoryId == AssetCategoryDataSource.CATEGORY_ID_EMOJIS) {
            // Top padding the height of the tab bar keeps the first rows from sitting under the
            // tabs. Turning clipToPadding off lets rows scroll through that area.
            binding.recyclerViewStickerCollection.setPadding(0, resources.getDimension(R.dimen.size_fast_selection_tab).toInt(), 0, 0)
            binding.recyclerViewStickerCollection.clipToPadding = false
            binding.viewFastTabSelection.setSelectionItemList(FastSelectionItemFactory.items)
            // The tab index selects the index-th CollectionHeader. For items [Header, s, s,
            // Header, s] and index 1, headerCount reaches 0 at i=0 and 1 at i=3, so the position
            // is 3.
            binding.viewFastTabSelection.setOnSelectionListener { index ->
                val items = adapter.getItems()
                val size = adapter.itemCount
                var position = -1
                var headerCount = -1

                for (i in 0 until size) {
                    if (items[i] is CollectionHeader) {
                        headerCount++
                        if (index == headerCount) {
                            position = i
                            break
                        }
                    }
                }

                // If there are fewer headers than the tab index needs, position stays -1 and
                // nothing scrolls.
                if (position != -1) {
                    stickyHeaderDecoration?.targetPosition = position
                    binding.recyclerViewStickerCollection.layoutManager?.startSmoothScroll(stickyHeaderDecoration)
                }
            }
            // The listener is given the tab view and the tab height, and it reacts to the list's
            // scrolling.
            val scrollTranslateListener =
                ScrollTranslateListener(binding.viewFastTabSelection, resources.getDimension(R.dimen.size_fast_selection_tab))
            binding.recyclerViewStickerCollection.addOnScrollListener(scrollTranslateListener)
        } else {
            // Other categories hide the tabs and keep the list without the top padding.
            binding.viewFastTabSelection.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter unregisters the RecyclerView's observer, so the fragment-lived
        // adapter stops referencing the destroyed view.
        binding.recyclerViewStickerCollection.adapter = null
        super.onDestroyView()
    }
}
