/*
 * Binds the image filter screen's views to three view-state objects. Each setter stores its value,
 * sets its bit in dirtyFlags and schedules a rebind. executeBindings later takes and clears the
 * bits and updates only the views whose inputs changed. The invalidate-all bit also applies the
 * one-time settings, the progress bar tint and the seek bar maximum. The constructor locates each
 * view once from the array that mapBindings fills, then invalidates everything so that the first
 * pass binds every view.
 */
package com.elvalia.imagefilterlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.BindingIds;
import com.elvalia.imagefilterlib.R;

public class FragmentImageFilterBindingImpl extends FragmentImageFilterBinding  {

    /**
     * There are no included layouts. sViewsWithIds gives array slots 8 to 17 to views found by
     * their id, and slots 0 to 7 come from the tags on the bound views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.layoutAppBarActions, 9);
        sViewsWithIds.put(R.id.imageViewBack, 10);
        sViewsWithIds.put(R.id.layoutImages, 11);
        sViewsWithIds.put(R.id.imageViewFilter, 12);
        sViewsWithIds.put(R.id.imageViewOriginal, 13);
        sViewsWithIds.put(R.id.seekBarFilterIndicator, 14);
        sViewsWithIds.put(R.id.layoutSeekBar, 15);
        sViewsWithIds.put(R.id.imageViewDiff, 16);
        sViewsWithIds.put(R.id.imageFilterControllerView, 17);
    }
    // views
    private final RelativeLayout mboundView0;
    private final androidx.appcompat.widget.AppCompatTextView textViewPremium;
    private final android.widget.ProgressBar progressBar;

    public FragmentImageFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the slot count: indices 0 to 17 cover both the tagged views and those listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentImageFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no variable is observed. Each cast must fit the view
        // in that slot; for example, slot 13, R.id.imageViewOriginal, becomes imageViewDiff.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (com.elvalia.imagefilterlib.ui.ImageFilterControllerView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (jp.co.cyberagent.android.gpuimage.GPUImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.SeekBar) bindings[7]
            , (com.elvalia.imagefilterlib.util.view.SeekBarTopIndicatorView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // The tags on slots 0 to 7 were only needed by mapBindings, so each is cleared once its
        // view is held in a field; setRootTag then ties the root view to this binding.
        this.layoutAdjustOne.setTag(null);
        this.layoutAdjustTwo.setTag(null);
        this.layoutSeekBarContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.textViewPremium = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.textViewPremium.setTag(null);
        this.seekBarFilterIndicator.setTag(null);
        this.textViewProgress.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings writes every bound view,
        // including the one-time progress bar and seek bar settings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them in; 0x10 alone is enough because
                // every branch of executeBindings tests a mask that includes it.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Handles three variable ids, and any other id returns false. The casts throw
        // ClassCastException if the object has the wrong type.
        if (BindingIds.indicatorStateId == variableId) {
            setIndicatorState((com.elvalia.imagefilterlib.FilterSaveViewState) variable);
        } else if (BindingIds.titleProviderId == variableId) {
            setTitleProvider((com.elvalia.imagefilterlib.FilterToolbarTitleViewState) variable);
        } else if (BindingIds.filterStateId == variableId) {
            setFilterState((com.elvalia.imagefilterlib.ToolbarViewState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is an Observable.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter call until the next executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFilterPresenter(com.elvalia.imagefilterlib.ImageFilterFragmentViewState FilterPresenter) {
        this.filterPresenter = FilterPresenter;
    }
    @Override
    public void setFilterState(com.elvalia.imagefilterlib.ToolbarViewState FilterState) {
        this.filterState = FilterState;
        // Bit 0x2 belongs to filterState. The lock guards dirtyFlags against executeBindings
        // clearing it at the same moment, so a bit set during a pass is kept for the next one.
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.filterStateId);
        super.requestRebind();
    }
    @Override
    public void setTitleProvider(com.elvalia.imagefilterlib.FilterToolbarTitleViewState TitleProvider) {
        this.titleProvider = TitleProvider;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.titleProviderId);
        super.requestRebind();
    }
    @Override
    public void setIndicatorState(com.elvalia.imagefilterlib.FilterSaveViewState IndicatorState) {
        this.indicatorState = IndicatorState;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.indicatorStateId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen in one locked step, so a setter that runs after this
            // point sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleProviderGetTabName = null;
        // The locals start at 0, which is View.VISIBLE, and at null text. A null variable
        // therefore binds its views as visible and passes null text rather than skipping them.
        int filterStateLockIconVisibility = 0;
        int indicatorStateVisibility = 0;
        int filterStatePremiumVisibility = 0;
        int filterStateAdVisibility = 0;
        com.elvalia.imagefilterlib.ToolbarViewState filterState = this.filterState;
        com.elvalia.imagefilterlib.FilterToolbarTitleViewState titleProvider = this.titleProvider;
        com.elvalia.imagefilterlib.FilterSaveViewState indicatorState = this.indicatorState;

        // Mask 0x12 means filterState changed (0x2) or everything was invalidated (0x10). Example:
        // after only setTitleProvider, dirtyFlags is 0x4, so only the 0x14 blocks run and
        // textViewProgress is the only view touched.
        if ((dirtyFlags & 0x12L) != 0) {
                if (filterState != null) {
                    // read filterState.getAdVisibility(getRoot().getContext())
                    filterStateAdVisibility = filterState.getAdVisibility(getRoot().getContext());
                    // read filterState.getLockIconVisibility(getRoot().getContext())
                    filterStateLockIconVisibility = filterState.getLockIconVisibility(getRoot().getContext());
                    // read filterState.getPremiumVisibility(getRoot().getContext())
                    filterStatePremiumVisibility = filterState.getPremiumVisibility(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {
                if (titleProvider != null) {
                    // read titleProvider.getTabName(getRoot().getContext())
                    titleProviderGetTabName = titleProvider.getTabName(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                if (indicatorState != null) {
                    // read indicatorState.getVisibility()
                    indicatorStateVisibility = indicatorState.getVisibility();
                }
        }
        // All reads finish before any view is written, and the writes use the same masks as the
        // reads, so a view is written only when its source bits are dirty.
        if ((dirtyFlags & 0x12L) != 0) {
            // The visibility values come straight from the view state as View constants:
            // layoutAdjustOne follows the lock icon value, layoutAdjustTwo the ad value and
            // textViewPremium the premium value.
            this.layoutAdjustOne.setVisibility(filterStateLockIconVisibility);
            this.layoutAdjustTwo.setVisibility(filterStateAdVisibility);
            this.textViewPremium.setVisibility(filterStatePremiumVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.layoutSeekBarContainer.setVisibility(indicatorStateVisibility);
        }
        // Constant settings that run only on invalidate-all: a white indeterminate tint and a seek
        // bar range of 0 to 100.
        if ((dirtyFlags & 0x10L) != 0) {
            com.elvalia.imagefilterlib.util.binding.ProgressBarBindings.setIndeterminateTint(this.progressBar, getColorFromResource(this.progressBar, R.color.white));
            this.seekBarFilterIndicator.setMax(100);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewProgress, titleProviderGetTabName);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): filterState
        flag 2 (0x4L): titleProvider
        flag 3 (0x8L): indicatorState
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
