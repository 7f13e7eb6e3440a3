package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.ui.history.HistoryItem2;

/**
 * Binds a HistoryItem2 to a row where only the title is bound; icon and more are exposed as fields
 * and never set here.
 */
public class HistoryItemBindingImpl extends HistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These views are found by id, not by binding tag. They fill slots 2 and 3 of the
        // four-slot array; 0 is the root and 1 is the title.
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.more, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll narrows it.
     * Bit 0x1 marks a new historyItem and bit 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1;

    public HistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting instead of OR-ing can drop 0x1 without loss, because executeBindings
            // tests both bits together through the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHistoryItem(@Nullable HistoryItem2 historyItem) {
        this.historyItem = historyItem;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.historyItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a setter call during binding sets a
            // fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxHistoryItemViewTitle = null;
        com.elvalia.videodownloaderlib.ui.history.HistoryItem2 historyItemView = historyItem;

        if ((dirtyFlags & 0x3L) != 0) {

            if (historyItemView != null) {
                // read historyItemView.title
                androidXDatabindingViewDataBindingSafeUnboxHistoryItemViewTitle = historyItemView.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null historyItem leaves the title text null.
            TextViewBindingAdapter.setText(this.title, androidXDatabindingViewDataBindingSafeUnboxHistoryItemViewTitle);
        }
    }
}
