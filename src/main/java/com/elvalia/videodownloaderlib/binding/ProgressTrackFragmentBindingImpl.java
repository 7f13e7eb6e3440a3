/*
 * Binds the download-progress screen to a ProgressTrackFragment, a ProgressPageViewState and a
 * ProgressAdapter. Setters store the variable, set a bit in mDirtyFlags under the lock, notify
 * observers and request a rebind. executeBindings takes and clears the bits and, depending on
 * which masks match, attaches four click listeners, applies visibilities and the selected text and
 * its color from the view state, and sets the list adapter. handleClick forwards a tap to the
 * fragment method chosen by the handler id, reading the fragment at tap time.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.download.progress.ProgressAdapter;
import com.elvalia.videodownloaderlib.ui.download.progress.ProgressPageViewState;
import com.elvalia.videodownloaderlib.ui.download.progress.ProgressTrackFragment;

public class ProgressTrackFragmentBindingImpl extends ProgressTrackFragmentBindingBase implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views found only by id land in slots 11 to 13 of the 14-slot array; the constructor
     * clears no tag on those three.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener backListener;
    private final View.OnClickListener cancelListener;
    private final View.OnClickListener helpListener;
    private final View.OnClickListener infoListener;
    /**
     * Bits: 1 fragment, 2 view model, 4 adapter, 8 full refresh. The constructor replaces the -1
     * with 8.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.title_container, 11);
        sViewsWithIds.put(R.id.progress_banner, 12);
        sViewsWithIds.put(R.id.help, 13);
    }

    public ProgressTrackFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private ProgressTrackFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objs) {
        // Slot 0 is the root ConstraintLayout, taken separately below; the other slots are passed
        // to the base in its parameter order.
        super(bindingComponent, view, 0, (AppCompatImageView) objs[1], (AppCompatImageView) objs[6], (RecyclerView) objs[7], (AppCompatImageView) objs[8], (TextView) objs[9], (AppCompatImageView) objs[2], (AppCompatImageView) objs[13], (LinearLayout) objs[10], (AppCompatImageView) objs[5], (FrameLayout) objs[12], (TextView) objs[3], (AppCompatImageView) objs[4], (LinearLayout) objs[11]);
        this.cancelButton.setTag(null);
        this.backButton.setTag(null);
        this.progressList.setTag(null);
        this.helpButton.setTag(null);
        this.titleText.setTag(null);
        this.closeButton.setTag(null);
        this.titleContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.saveButton.setTag(null);
        this.progressText.setTag(null);
        this.infoIcon.setTag(null);
        setRootTag(view);
        // handleClick maps the ids as 1 cancelSelected, 2 notifyParentActivity, 3 selectAll and 4
        // handleBackPress.
        this.cancelListener = new ClickHandler(this, 1);
        this.backListener = new ClickHandler(this, 4);
        this.helpListener = new ClickHandler(this, 2);
        this.infoListener = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone matches all three masks: 8, 10 = 2|8 and 12 = 4|8.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setFragment(ProgressTrackFragment progressTrackFragment) {
        // No mask tests bit 1, so only click handling sees the new fragment.
        this.fragment = progressTrackFragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ProgressPageViewState progressPageViewState) {
        this.viewModel = progressPageViewState;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingVariables.progressPageViewState);
        super.requestRebind();
    }

    @Override
    public void setAdapter(ProgressAdapter progressAdapter) {
        this.adapter = progressAdapter;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int selectionVisibility;
        int emptyGroupVisibility;
        int selectionBarVisibility;
        int unselectedVisibility;
        int selectionColor;
        int retryVisibility;
        int nonEmptyGroupVisibility;
        int detailVisibility;
        int emptyStateVisibility;
        // Reading and clearing under the lock keeps any bit set by a concurrent setter for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProgressTrackFragment progressTrackFragment = this.fragment;
        ProgressPageViewState viewModel = this.viewModel;
        ProgressAdapter adapter = this.adapter;
        String selectedText = null;
        // When mask 10 misses, these zeros go unused. When it hits with a null view model they are
        // applied, giving 0 (View.VISIBLE) for every visibility, a null text and color 0.
        if ((10 & dirtyFlags) == 0 || viewModel == null) {
            emptyGroupVisibility = 0;
            selectionBarVisibility = 0;
            unselectedVisibility = 0;
            selectionColor = 0;
            retryVisibility = 0;
            nonEmptyGroupVisibility = 0;
            detailVisibility = 0;
            selectionVisibility = 0;
            emptyStateVisibility = 0;
        } else {
            selectionVisibility = viewModel.getSelectionVisibility();
            emptyGroupVisibility = viewModel.getEmptyGroupVisibility();
            selectionBarVisibility = viewModel.getSelectionBarVisibility();
            unselectedVisibility = viewModel.getUnselectedVisibility();
            selectionColor = viewModel.getSelectionColor(getRoot().getContext());
            retryVisibility = viewModel.getRetryVisibility(getRoot().getContext());
            nonEmptyGroupVisibility = viewModel.getNonEmptyGroupVisibility();
            selectedText = viewModel.getSelectedText(getRoot().getContext());
            detailVisibility = viewModel.getDetailVisibility();
            emptyStateVisibility = viewModel.getEmptyStateVisibility();
        }
        // Listeners are attached only on a full refresh: cancelButton gets id 1, backButton 4,
        // closeButton 2 and infoIcon 3.
        if ((8 & dirtyFlags) != 0) {
            this.cancelButton.setOnClickListener(this.cancelListener);
            this.backButton.setOnClickListener(this.backListener);
            this.closeButton.setOnClickListener(this.helpListener);
            this.infoIcon.setOnClickListener(this.infoListener);
        }
        if ((dirtyFlags & 10) != 0) {
            this.cancelButton.setVisibility(selectionVisibility);
            this.backButton.setVisibility(selectionBarVisibility);
            this.progressList.setVisibility(nonEmptyGroupVisibility);
            // helpButton and titleText share the empty-group visibility, so they show and hide
            // together.
            this.helpButton.setVisibility(emptyGroupVisibility);
            this.titleText.setVisibility(emptyGroupVisibility);
            this.closeButton.setVisibility(retryVisibility);
            this.titleContainer.setVisibility(emptyStateVisibility);
            this.saveButton.setVisibility(unselectedVisibility);
            TextViewBindingAdapter.setText(this.progressText, selectedText);
            this.progressText.setTextColor(selectionColor);
            this.infoIcon.setVisibility(detailVisibility);
        }
        // Example: setAdapter alone leaves flags of 4. 4 & 10 = 0 skips the block above, and 4 &
        // 12 = 4 reattaches the adapter.
        if ((dirtyFlags & 12) != 0) {
            this.progressList.setAdapter(adapter);
        }
    }

    @Override
    public final void handleClick(int i, View view) {
        // A null fragment or an id outside 1 to 4 makes the tap a no-op.
        boolean hasFragment = false;
        switch (i) {
            case 1: {
                ProgressTrackFragment progressTrackFragment = this.fragment;
                if (progressTrackFragment != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    progressTrackFragment.cancelSelected();
                    return;
                }
                return;
            }
            case 2: {
                ProgressTrackFragment progressTrackFragment = this.fragment;
                if (progressTrackFragment != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    progressTrackFragment.notifyParentActivity();
                    return;
                }
                return;
            }
            case 3: {
                ProgressTrackFragment progressTrackFragment = this.fragment;
                if (progressTrackFragment != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    progressTrackFragment.selectAll();
                    return;
                }
                return;
            }
            case 4: {
                ProgressTrackFragment progressTrackFragment = this.fragment;
                if (progressTrackFragment != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    progressTrackFragment.handleBackPress();
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false, changing nothing, for ids this layout does not bind.
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setFragment((ProgressTrackFragment) variable);
        } else if (BindingVariables.progressPageViewState == variableId) {
            setViewModel((ProgressPageViewState) variable);
        } else if (BindingVariables.adapter == variableId) {
            setAdapter((ProgressAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the count is 0), so this is always false.
        return false;
    }
}
