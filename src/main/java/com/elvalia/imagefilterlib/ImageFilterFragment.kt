/*
 * Shows a bitmap in a GPU image view and lets the user stack filter, overlay, glitch and adjust
 * items chosen in a controller view, then saves the filtered result. Controller events go to the
 * view model. The view model's LiveData streams come back to set the GPU filter, the seek bar, the
 * loading state and the data-binding fields. The host must call setBitmap and register its
 * callbacks before the fragment's view exists, because onActivityCreated passes the thumbnail to
 * the view model and hands the bitmap to both image views. savedState is built in onViewCreated
 * and later dereferenced with !!. picturePath, filled by processPreview, lets the bitmap be
 * decoded again after recreation.
 */
package com.elvalia.imagefilterlib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.android_core.utils.SavedStateUtils
import com.elvalia.imagefilterlib.analytics.FilterAnalytics
import com.elvalia.imagefilterlib.binding.FragmentImageFilterBinding
import com.elvalia.imagefilterlib.save.BitmapSaver
import com.elvalia.imagefilterlib.util.delegate.viewBinding
import com.elvalia.imagefilterlib.util.extensions.hide
import com.elvalia.imagefilterlib.util.extensions.safeDispose
import com.elvalia.imagefilterlib.util.extensions.show
import com.elvalia.imagefilterlib.util.view.SimpleSeekBarChangeListener
import com.elvalia.imagefilterlib.viewmodel.ImageFilterViewModel as ImageFilterFragmentViewModel
import com.elvalia.imagefilterlib.viewmodel.ImageFilterViewModelInitialData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.min

/**
 * The host talks to the fragment through the four setter callbacks. onDestroyView clears them, so
 * they must be registered again if the view is recreated.
 */
class ImageFilterFragment : Fragment() {
    private val binding: FragmentImageFilterBinding by viewBinding(R.layout.fragment_image_filter)

    /**
     * The full-size source image, set through setBitmap or decoded from picturePath on restore; it
     * is the image that both saves use.
     */
    private var bitmap: Bitmap? = null
    /**
     * A square crop of at most THUMBNAIL_SIZE pixels, passed to the view model as its initial
     * data.
     */
    private var thumbnail: Bitmap? = null
    private var onFilterIdSelected: ((String) -> Unit)? = null
    private var onPresetChanged: ((showAlert: Boolean) -> Unit)? = null
    private var onSaveError: ((throwable: Throwable) -> Unit)? = null
    private var onSaveResult: ((result: FilterFragmentResultData) -> Unit)? = null
    private var bitmapSaver: BitmapSaver? = null
    /**
     * Shared by processPreview and saveImage, so starting a user save disposes a preview save that
     * is still pending.
     */
    private var saveDisposable: Disposable? = null
    /**
     * The path reported by a successful processPreview save; it is written to the state bundle so
     * onActivityCreated can decode the bitmap after recreation.
     */
    private var picturePath: String? = null

    private lateinit var imageFilterFragmentViewModel: ImageFilterFragmentViewModel
    private lateinit var filterGroupMapper: FilterGroupMapper
    /**
     * Set once a save ends or the toolbar back button confirms there are no changes; while it is
     * true the back-key listener stops consuming the key.
     */
    private var isFinished: Boolean = false
    /**
     * Assigned in onViewCreated before any other use; onActivityCreated reads it with !! and
     * relies on that order.
     */
    private var savedState: ImageFilterFragmentSavedState? = null
    /**
     * Runs the delayed key-listener attach and detach; onDestroyView drops everything pending on
     * it.
     */
    private val handler = Handler()

    /**
     * The baseline that presetConfig is compared against with equals, to decide whether leaving
     * needs an alert.
     */
    private val defaultPresetConfig = PresetFilterConfig()

    /**
     * Null input gives a null thumbnail. For 1200x800, minSide is 800 and the translate is (-200,
     * 0), which centres the square. The scale is 150/800 = 0.1875, giving a 150x150 thumbnail. For
     * 100x60, the scale 2.5 is capped at 1, so the result is 60x60 and is never upscaled.
     */
    private fun scaleThumbnail(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }

        val width = bitmap.width
        val height = bitmap.height
        val minSide = min(width, height)

        // Center-crop to a square and scale it down to at most THUMBNAIL_SIZE
        val matrix = Matrix()
        // The translation is set first and the scale is applied after it with postScale, so the
        // crop offset is measured in source pixels.
        matrix.setTranslate((minSide - width) / 2f, (minSide - height) / 2f)

        // THUMBNAIL_SIZE is a Float, so this is float division rather than integer division.
        val scale = THUMBNAIL_SIZE / minSide
        matrix.postScale(
            min(1f, scale),
            min(1f, scale)
        )

        // Matches the crop side after the capped scale, so the scaled square fills the bitmap
        // exactly.
        val thumbSize = min(minSide, THUMBNAIL_SIZE.toInt())

        val thumbnail = Bitmap.createBitmap(
            thumbSize,
            thumbSize,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(thumbnail)
        canvas.drawBitmap(bitmap, matrix, null)
        return thumbnail
    }

    /**
     * Falls back to a fresh default before the view model is initialized, so the back handlers and
     * onSaveInstanceState do not throw when called early.
     */
    private val presetConfig: PresetFilterConfig
        get() = if (::imageFilterFragmentViewModel.isInitialized) {
            imageFilterFragmentViewModel.getPresetFilterConfig()
        } else {
            PresetFilterConfig()
        }

    companion object {
        private const val THUMBNAIL_SIZE = 150f

        /**
         * Stores both configs under the keys that restoreSavedState reads. No selected-tab
         * argument is written, so a fragment made here starts on FilterTab.FILTER.
         */
        @JvmStatic
        fun newInstance(
            filterTabConfig: FilterTabConfig,
            presetFilterConfig: PresetFilterConfig
        ): ImageFilterFragment {
            return ImageFilterFragment().also { fragment ->
                val args = Bundle().apply {
                    putParcelable("BUNDLE_KEY_FILTER_TAB_CONFIG", filterTabConfig)
                    putParcelable("BUNDLE_KEY_PRESET_FILTER_CONFIG", presetFilterConfig)
                }
                fragment.arguments = args
            }
        }
    }

    /**
     * The root is made focusable and focused so it can receive the back key. The layout listener
     * is registered before the first layout so it sees the measured size.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupLayoutListener()

        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }

        scheduleKeyListener()

        return binding.root
    }

    /**
     * Hiding schedules removal of the key listener. Showing refocuses the root and reattaches it,
     * and dismisses loading only once the view model exists.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            scheduleKeyListenerRemoval()
        } else {
            binding.root.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }
            scheduleKeyListener()
            if (::imageFilterFragmentViewModel.isInitialized) {
                imageFilterFragmentViewModel.dismissLoading()
            }
        }
    }

    /**
     * Every controller listener uses imageFilterFragmentViewModel, which is only assigned in
     * onActivityCreated, so no controller events may arrive before then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedState = restoreSavedState(savedInstanceState)

        // Starts with no save resource, so no save progress is shown.
        binding.indicatorState = FilterSaveViewState(null)

        binding.imageFilterControllerView.apply {
            setFilterTabsConfig(savedState!!.filterTabConfig, savedState!!.selectedTab)
            onTabSelected(savedState!!.selectedTab)
            // Switching tabs updates the toolbar title and makes the view model reset its current
            // filter state.
            setOnTabChangedListener {
                onTabSelected(it)
                imageFilterFragmentViewModel.resetFilterState()
            }

            // overlay
            setOnOverlaySelectedListener {
                imageFilterFragmentViewModel.selectOverlayItem(it)
            }
            setOnOverlayReselectedListener {
                imageFilterFragmentViewModel.reselectOverlayItem(it)
            }
            setOnOverlayValueChangedListener {
                imageFilterFragmentViewModel.changeOverlayItemValue(it)
            }
            setOnOverlayNoneSelectedListener {
                imageFilterFragmentViewModel.clearOverlaySelection()
            }

            // filter
            setOnFilterSelectedListener {
                imageFilterFragmentViewModel.selectFilterItem(it)
            }
            setOnFilterReselectedListener {
                imageFilterFragmentViewModel.reselectFilterItem(it)
            }
            setOnFilterValueChangedListener {
                imageFilterFragmentViewModel.changeFilterItemValue(it)
            }
            setOnFilterNoneSelectedListener {
                imageFilterFragmentViewModel.clearFilterSelection()
            }

            // glitch
            setOnGlitchSelectedListener {
                imageFilterFragmentViewModel.selectGlitchItem(it)
            }
            setOnGlitchReselectedListener {
                imageFilterFragmentViewModel.reselectGlitchItem(it)
            }
            setOnGlitchValueChangedListener {
                imageFilterFragmentViewModel.changeGlitchItemValue(it)
            }
            setOnGlitchNoneSelectedListener {
                imageFilterFragmentViewModel.clearGlitchSelection()
            }

            // adjust
            setOnAdjustSelectedListener {
                imageFilterFragmentViewModel.selectAdjustItem(it)
            }
            setOnAdjustValueChangedListener {
                imageFilterFragmentViewModel.changeAdjustItemValue(it)
            }
        }

        // The top indicator follows every progress change, including those set from view-model
        // state. The value reaches the controller and triggers a render only on user drags, so
        // programmatic progress updates do not feed back into the filters.
        binding.seekBarFilterIndicator.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // filterPresenter stays null until the first view-state emission; before that no
                // indicator update is made.
                binding.filterPresenter?.let {
                    val direction = it.imageFilterMetaData.direction
                    binding.seekBarTopIndicator.updateIndicator(seekBar, progress, direction)
                }

                if (!fromUser) {
                    return
                }

                binding.imageFilterControllerView.applyFilterValue(progress.toFloat())
                binding.gpuImageView.requestRender()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                super.onStartTrackingTouch(seekBar)
                binding.seekBarTopIndicator.showIndicator()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                super.onStopTrackingTouch(seekBar)
                binding.seekBarTopIndicator.hideIndicator()
            }
        })


        // While a finger is down on the image, the unfiltered copy is shown for comparison.
        // Returning true consumes ACTION_DOWN so that ACTION_UP is delivered here too.
        binding.imageViewFilter.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.imageViewOriginal.show()
                }
                MotionEvent.ACTION_UP -> {
                    binding.imageViewOriginal.hide()
                }
            }
            true
        }

        // The surrounding layout gets the same press-to-compare behaviour as the image itself.
        binding.layoutImages.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.imageViewOriginal.show()
                }
                MotionEvent.ACTION_UP -> {
                    binding.imageViewOriginal.hide()
                }
            }
            true
        }

        binding.layoutAdjustTwo.setOnClickListener {
            saveImage()
        }

        // If the preset differs from the default, the host is told to alert (true) and the
        // fragment stays active. Otherwise it is marked finished and the host gets false.
        binding.imageViewBack.setOnClickListener {
            if (defaultPresetConfig != presetConfig) {
                onPresetChanged?.invoke(true)
            } else {
                isFinished = true
                onPresetChanged?.invoke(false)
            }
        }

        // Hands the selected filter's id to the host and logs its name as a pro item applied.
        binding.layoutAdjustOne.setOnClickListener {
            onFilterIdSelected?.invoke(binding.imageFilterControllerView.getCurrentSelectedFilterId())
            FilterAnalytics.logProApplied(binding.imageFilterControllerView.getCurrentSelectedFilterName())
        }
    }

    /**
     * The order matters. The view model is created, the bitmap may be restored, the view model is
     * initialized with the thumbnail and savedState, and only then are the images set and the
     * LiveData observed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        filterGroupMapper =
            FilterGroupMapper(requireContext().applicationContext)

        //view model
        imageFilterFragmentViewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            )
                .get(ImageFilterFragmentViewModel::class.java)

        //bitmap restore
        savedInstanceState?.let {
            // Without this key, picturePath stays null and bitmap keeps whatever setBitmap
            // supplied.
            picturePath = it.getString("KEY_PICTURE_PATH")
            picturePath?.let { picturePath ->
                bitmap = BitmapFactory.decodeFile(picturePath)
                thumbnail = scaleThumbnail(bitmap)
            }
        }

        //view model initialize
        imageFilterFragmentViewModel.initialize(ImageFilterViewModelInitialData(thumbnail), savedState!!)
        imageFilterFragmentViewModel.setFilterTabConfig(savedState!!.filterTabConfig)

        binding.gpuImageView.setImage(bitmap)
        binding.imageViewOriginal.setImageBitmap(bitmap)

        //viewmodel live data observing
        imageFilterFragmentViewModel.getFragmentViewStateLiveData().observe(viewLifecycleOwner) {
            applyGpuFilter(it)

            imageFilterFragmentViewModel.setLoading(it.isAvailable)

            logFilterEvent(it)
            updateSeekBarProgress(it)
            updateSeekBarVisibility(it.filterState)

            // Simple assign for databinding only
            binding.filterPresenter = it
            binding.executePendingBindings()
        }

        // The loading state drives only the filterState binding variable.
        imageFilterFragmentViewModel.getLoadingStateLiveData().observe(viewLifecycleOwner) {

            binding.filterState = it
            binding.executePendingBindings()
        }

        // Bind filter items
        imageFilterFragmentViewModel.getFilterListViewStateLiveData().observe(viewLifecycleOwner) { viewState ->
            binding.imageFilterControllerView.apply {
                setFilterListViewState(viewState)
            }
            binding.executePendingBindings()
        }

        // Bind glitch items
        imageFilterFragmentViewModel.getGlitchListViewStateLiveData().observe(viewLifecycleOwner) { viewState ->
            binding.imageFilterControllerView.apply {
                setGlitchListViewState(viewState)
            }
            binding.executePendingBindings()
        }

        // Bind overlay items
        imageFilterFragmentViewModel.getOverlayListViewStateLiveData().observe(viewLifecycleOwner) { viewState ->
            binding.imageFilterControllerView.apply {
                setOverlayListViewState(viewState)
            }
            binding.executePendingBindings()
        }

        // Bind adjust items
        imageFilterFragmentViewModel.getAdjustListViewStateLiveData().observe(viewLifecycleOwner) { viewState ->
            binding.imageFilterControllerView.apply {
                setAdjustListViewState(viewState)
            }
            binding.executePendingBindings()
        }

        // With no activity attached, bitmapSaver stays null; saveImage then reports an error and
        // processPreview does nothing.
        activity?.let { filterActivity ->
            bitmapSaver = BitmapSaver(filterActivity.applicationContext)
        }

        // bitmapSaver is assigned above, so processPreview can use it here.
        SavedStateUtils.runIfNull(savedInstanceState) {
            processPreview()
        }
    }

    /**
     * Writes the controller's current tab into savedState first, so the tab stored below is the
     * live one. With no savedState, the defaults are FILTER and the default tab config.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val presetFilterConfig = presetConfig
        val filterTabConfig = savedState?.let {
            it.selectedTab = binding.imageFilterControllerView.getCurrSelectedTab()
            it.filterTabConfig
        } ?: FilterTabConfig.createDefault()

        val fragmentSavedState = ImageFilterFragmentSavedState(
            savedState?.selectedTab ?: FilterTab.FILTER,
            presetFilterConfig,
            filterTabConfig
        )
        outState.apply {
            putParcelable("KEY_FRAGMENT_SAVED_STATE", fragmentSavedState)
            putString("KEY_PICTURE_PATH", picturePath)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Clears host callbacks, pending delayed key-listener posts and any running save, so nothing
     * reaches the binding or the host after the view is gone.
     */
    override fun onDestroyView() {
        onFilterIdSelected = null
        onSaveResult = null
        onPresetChanged = null
        onSaveError = null

        handler.removeCallbacksAndMessages(null)

        saveDisposable.safeDispose()
        super.onDestroyView()
    }

    /**
     * Must be called before onActivityCreated and before the first layout, since both read bitmap
     * and the view model is initialized with this thumbnail.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        thumbnail = scaleThumbnail(bitmap)
    }

    fun setOnSaveResult(onSaveResult: ((result: FilterFragmentResultData) -> Unit)?) {
        this.onSaveResult = onSaveResult
    }

    fun setOnSaveError(onSaveError: ((throwable: Throwable) -> Unit)?) {
        this.onSaveError = onSaveError
    }

    fun setOnPresetChanged(onPresetChanged: ((showAlert: Boolean) -> Unit)?) {
        this.onPresetChanged = onPresetChanged
    }

    fun setOnFilterIdSelected(onFilterIdSelected: ((result: String) -> Unit)?) {
        this.onFilterIdSelected = onFilterIdSelected
    }

    /**
     * Each call posts an attach 300 ms later. Attach and detach posts run in posting order, so a
     * hide shortly after a show ends with the listener detached.
     */
    private fun scheduleKeyListener() {
        handler.postDelayed({
            attachKeyListener()
        }, 300)
    }

    /**
     * Only a back ACTION_DOWN is consumed, and only while not finished. It reports whether the
     * preset differs from the default but, unlike the toolbar back button, does not set
     * isFinished.
     */
    private fun attachKeyListener() {
        binding.root.setOnKeyListener { _, keyCode, event ->

            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && !isFinished) {
                if (defaultPresetConfig != presetConfig) {
                    onPresetChanged?.invoke(true)
                } else {
                    onPresetChanged?.invoke(false)
                }
                true
            } else {
                false
            }
        }
    }

    private fun scheduleKeyListenerRemoval() {
        handler.postDelayed({
            detachKeyListener()
        }, 300)
    }

    private fun detachKeyListener() {
        binding.root.setOnKeyListener(null)
    }

    /**
     * The when yields true for the selected, reselected and adjust-changed states and null for all
     * others. Only on true is the progress copied from the state; other states leave the bar where
     * it is.
     */
    private fun updateSeekBarProgress(state: ImageFilterFragmentViewState) {
        when (state.filterState) {
            is FilterState.OverlaySelectedState -> true
            FilterState.OverlayReselectedState -> true

            is FilterState.FilterSelectedState -> true
            FilterState.FilterReselectedState -> true

            is FilterState.GlitchSelectedState -> true
            FilterState.GlitchReselectedState -> true

            is FilterState.AdjustChangedState -> true

            else -> null
        }?.let {
            binding.seekBarFilterIndicator.progress = state.progress
        }
    }

    /**
     * A fresh user selection hides the bar, and picking the same item again shows it. So the first
     * tap on a filter hides the slider and a second tap on it reveals it. Adjust states show the
     * bar, EmptyState hides it, and any other state leaves visibility unchanged.
     */
    private fun updateSeekBarVisibility(filterState: FilterState) {
        when {
            filterState is FilterState.FilterSelectedState && filterState.fromUser -> View.GONE
            filterState is FilterState.GlitchSelectedState && filterState.fromUser -> View.GONE
            filterState is FilterState.OverlaySelectedState && filterState.fromUser -> View.GONE

            filterState is FilterState.AdjustChangedState && filterState.fromUser -> View.VISIBLE
            filterState is FilterState.AdjustSelectedState && filterState.fromUser -> View.VISIBLE

            filterState is FilterState.FilterReselectedState -> View.VISIBLE
            filterState is FilterState.GlitchReselectedState -> View.VISIBLE
            filterState is FilterState.OverlayReselectedState -> View.VISIBLE

            filterState is FilterState.EmptyState -> View.GONE

            else -> null
        }.let {
            it?.let { visibility ->
                binding.seekBarFilterIndicator.visibility = visibility
            }
        }
    }

    private fun onTabSelected(tab: FilterTab) {

        binding.titleProvider = FilterToolbarTitleViewState(tab)
        binding.executePendingBindings()
    }

    /**
     * Any earlier save or preview is disposed first. The save runs on the io scheduler and is
     * observed on the main thread, and every emitted resource updates the save indicator.
     * filterPresenter!! requires at least one view-state emission before the save button is used.
     */
    private fun saveImage() {
        saveDisposable.safeDispose()

        if (bitmapSaver == null) {
            isFinished = true
            onSaveError?.invoke(RuntimeException("Bitmap saver can not be initialized"))
        } else {
            FilterAnalytics.logSaved(binding.imageFilterControllerView.getSelectedFiltersCombinedName())
            binding.indicatorState = FilterSaveViewState(Resource.loading(null))
            binding.executePendingBindings()

            saveDisposable = bitmapSaver?.saveFilteredBitmap(bitmap, binding.filterPresenter!!.filterGroupViewState)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    binding.indicatorState = FilterSaveViewState(it)
                    binding.executePendingBindings()

                    // Success and error both mark the fragment finished. Success hands the host
                    // the saved bitmap, its path and the view model's preset.
                    if (it.isSuccess) {
                        isFinished = true
                        onSaveResult?.invoke(
                            FilterFragmentResultData(
                                it.data!!.bitmap!!,
                                it.data.savedPath!!,
                                imageFilterFragmentViewModel.getPresetFilterConfig()
                            )
                        )
                    } else if (it.isError) {
                        isFinished = true
                        onSaveError?.invoke(it.error!!)
                    }
                }
        }
    }

    /**
     * Saves the bitmap with an empty FilterGroupViewState and keeps only the resulting path;
     * errors are ignored and leave picturePath unchanged.
     */
    private fun processPreview() {
        saveDisposable = bitmapSaver
            ?.saveFilteredBitmap(bitmap, FilterGroupViewState())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    if (it.isSuccess) {
                        picturePath = it.data?.savedPath
                    }
                }, { })
    }

    /**
     * Removes itself on the first layout pass so the margins are computed once. For a 1080x1500
     * view and a 2000x1000 bitmap, the scale is min(0.54, 1.5) = 0.54, giving a 1080x540 image.
     * The horizontal margin is 0 and the vertical margin is (1500 - 540) / 2 = 480.
     */
    private fun setupLayoutListener() {
        binding.gpuImageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.gpuImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val finalWidth = binding.gpuImageView.measuredWidth
                val finalHeight = binding.gpuImageView.measuredHeight

                val bitmapWidth = bitmap?.width?.toFloat() ?: 0f
                val bitmapHeight = bitmap?.height?.toFloat() ?: 0f

                // Fit the bitmap inside the view and center it with margins
                val scale = min(finalWidth / bitmapWidth, finalHeight / bitmapHeight)

                val layoutParams = RelativeLayout.LayoutParams(finalWidth, finalHeight)

                val horizontalMargin = ((finalWidth.toFloat() - bitmapWidth * scale) / 2.toFloat()).toInt()
                layoutParams.leftMargin = horizontalMargin
                layoutParams.rightMargin = horizontalMargin
                val verticalMargin = ((finalHeight.toFloat() - scale * bitmapHeight) / 2.toFloat()).toInt()
                layoutParams.topMargin = verticalMargin
                layoutParams.bottomMargin = verticalMargin

                binding.gpuImageView.layoutParams = layoutParams
                binding.gpuImageView.requestLayout()
                binding.gpuImageView.invalidate()
            }
        })
    }

    /**
     * A saved bundle entry wins. Otherwise each field comes from the arguments, with a default
     * when that argument is missing or of the wrong type.
     */
    private fun restoreSavedState(savedInstanceState: Bundle?): ImageFilterFragmentSavedState {
        return savedInstanceState?.getParcelable("KEY_FRAGMENT_SAVED_STATE") ?: ImageFilterFragmentSavedState(
            arguments?.getSerializable("BUNDLE_KEY_FILTER_SELECTED_TAB") as? FilterTab ?: FilterTab.FILTER,
            arguments?.getParcelable("BUNDLE_KEY_PRESET_FILTER_CONFIG") ?: PresetFilterConfig(),
            arguments?.getParcelable("BUNDLE_KEY_FILTER_TAB_CONFIG") ?: FilterTabConfig.createDefault()
        )
    }

    /**
     * When the mapper returns null, the GPU view keeps its previous filter.
     */
    private fun applyGpuFilter(viewState: ImageFilterFragmentViewState) {
        filterGroupMapper.createFromViewState(viewState)?.let { filter ->
            binding.gpuImageView.setFilter(filter)
        }
    }

    /**
     * Only user-initiated selections of overlay, filter or glitch items are logged; reselections,
     * adjust changes and programmatic states are not.
     */
    private fun logFilterEvent(viewState: ImageFilterFragmentViewState) {
        when (viewState.filterState) {
            is FilterState.OverlaySelectedState -> viewState.filterState.fromUser
            is FilterState.FilterSelectedState -> viewState.filterState.fromUser
            is FilterState.GlitchSelectedState -> viewState.filterState.fromUser
            else -> false
        }.let {
            if (it) FilterAnalytics.logItemSelected(viewState.displayName)
        }
    }
}
