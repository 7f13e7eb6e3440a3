/*
 * Binds a SavedVideoItemViewState to a saved-video row. setSavedItem stores the item and sets
 * dirty bit 0x1, and invalidateAll sets 0x2. executeBindings snapshots and clears the flags under
 * synchronized(this), reads eight values from the item, and applies visibility, background, tint,
 * thumbnail, text and colors. Both bits lead to the same full rebind because every view depends on
 * the one item.
 */
package com.elvalia.videodownloaderlib.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.ui.download.saved.SavedVideoItemViewState;
import com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt;

public class SavedItemBindingImpl extends SavedItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No views are mapped by id. The root and all five children are bound views, hence the
        // count of 6 below.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1;

    public SavedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SavedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: thumbnail 1, title 2, moreIcon 3, subtitle 4, icon 5.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
        );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreIcon.setTag(null);
        this.thumbnail.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 passes the 0x3 mask and forces every view to rebind.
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
    public void setSavedItem(@Nullable SavedVideoItemViewState savedItem) {
        this.savedItem = savedItem;

        synchronized (this) {
            // The OR keeps a pending 0x2, so a set right after construction still rebinds
            // everything.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear the viewState id, which is also the id setVariable accepts.
        notifyPropertyChanged(BindingVariables.viewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SavedVideoItemViewState savedItemView = savedItem;
        // The background starts null and is not reassigned in the else branch, so a null item
        // clears the root background.
        Drawable savedItemViewBackgroundDrawable = null;
        int savedItemViewPlayIconVisibility;
        int savedItemViewTitleTextColor;
        java.lang.String savedItemViewImageUrl;
        java.lang.String savedItemViewSubTitle;
        java.lang.String savedItemViewTitle;
        int savedItemViewSubTitleTextColor;
        boolean savedItemViewFocused;

        // Both conditions must hold. For example, dirty 0x2 with savedItem null takes the else
        // branch and pushes empty text, color 0 and visibility 0 (View.VISIBLE).
        if ((dirtyFlags & 0x3L) != 0 && savedItemView != null) {
            savedItemViewFocused = savedItemView.isSelected();
            savedItemViewTitle = savedItemView.getDisplayName();
            savedItemViewPlayIconVisibility = savedItemView.getCheckboxVisibility();
            // The item's stroke color becomes the subtitle's text color, while getTextColor feeds
            // the title.
            savedItemViewSubTitleTextColor = savedItemView.getStrokeColor(getRoot().getContext());
            savedItemViewBackgroundDrawable = savedItemView.getBackground(getRoot().getContext());
            savedItemViewTitleTextColor = savedItemView.getTextColor(getRoot().getContext());
            savedItemViewImageUrl = savedItemView.getThumbnailUrl();
            savedItemViewSubTitle = savedItemView.getFormattedSize();
        } else {
            savedItemViewSubTitle = null;
            savedItemViewImageUrl = null;
            savedItemViewPlayIconVisibility = 0;
            savedItemViewFocused = false;
            savedItemViewSubTitleTextColor = 0;
            savedItemViewTitleTextColor = 0;
            savedItemViewTitle = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The item's checkbox visibility drives icon.
            this.icon.setVisibility(savedItemViewPlayIconVisibility);
            ViewBindingAdapter.setBackground(this.mboundView0, savedItemViewBackgroundDrawable);
            // isSelected tints moreIcon through the project's setTintByFocus extension.
            ViewExtensionsKt.setTintByFocus(this.moreIcon, savedItemViewFocused);
            // The thumbnail URL loads into thumbnail. It is null when there is no item.
            ViewExtensionsKt.loadUrl(this.thumbnail, savedItemViewImageUrl);
            TextViewBindingAdapter.setText(this.title, savedItemViewTitle);
            this.title.setTextColor(savedItemViewTitleTextColor);
            TextViewBindingAdapter.setText(this.subtitle, savedItemViewSubTitle);
            this.subtitle.setTextColor(savedItemViewSubTitleTextColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewState == variableId) {
            // A wrong type throws ClassCastException. Null resets the row on the next bind.
            setSavedItem((SavedVideoItemViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change causes a rebind.
        return false;
    }
}
