/*
 * Binds a PrivateSavedVideoItemViewState to a private-video detail row. setPrivateVideoItem stores
 * the item and raises dirty bit 0x1, and invalidateAll raises 0x2. Once either bit is set,
 * executeBindings reads the background, icon URL, size text, display name and selection
 * visibility. The dirty-flag long under synchronized(this) is the state these methods share, and
 * executeBindings takes a snapshot and clears it before touching any view.
 */
package com.elvalia.videodownloaderlib.binding;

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
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateSavedVideoItemViewState;
import com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt;

public class PrivateVideoDetailBindingImpl extends PrivateVideoDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the thumbnail has no bound value; it is located by R.id.video_icon and placed in
        // slot 5.
        sViewsWithIds.put(R.id.video_icon, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1;

    public PrivateVideoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root 0, moreIcon 1, title 2, subtitle 3, icon 4 and the id-mapped thumbnail
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PrivateVideoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Tags are cleared on every bound view and the root, but not on thumbnail, which was
        // reached by id.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreIcon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting with 0x2 passes the 0x3 mask and forces all five targets to rebind.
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
    public void setPrivateVideoItem(@Nullable PrivateSavedVideoItemViewState privateVideoItem) {
        this.privateVideoItem = privateVideoItem;

        synchronized (this) {
            // The OR keeps any pending 0x2, so an earlier full refresh is not downgraded.
            mDirtyFlags |= 0x1L;
        }
        // Notified under the viewState id, matching the id setVariable accepts.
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
        // Every value defaults to null or 0. A null item therefore gives no background, no text
        // and a null thumbnail URL, and icon gets visibility 0 (View.VISIBLE). moreIcon receives
        // no value in this binding.
        java.lang.String privateVideoItemImageUrl = null;
        java.lang.String privateVideoItemSubTitle = null;
        android.graphics.drawable.Drawable privateVideoItemBackgroundDrawable = null;
        java.lang.String privateVideoItemTitle = null;
        int privateVideoItemSelectionStateVisibility = 0;
        com.elvalia.videodownloaderlib.ui.privatevideo.PrivateSavedVideoItemViewState privateVideoItem = this.privateVideoItem;

        // Example: a newly set item leaves dirty at 0x1, and 0x1 & 0x3 is 1, so the five getters
        // run. The background lookup uses the root view's context.
        if ((dirtyFlags & 0x3L) != 0) {

            if (privateVideoItem != null) {
                // read privateVideoItem.getBackgroundDrawable()
                privateVideoItemBackgroundDrawable = privateVideoItem.getBackground(getRoot().getContext());
                // read privateVideoItem.getIconUrl()
                privateVideoItemImageUrl = privateVideoItem.getIconUrl();
                // read privateVideoItem.getFormattedSize()
                privateVideoItemSubTitle = privateVideoItem.getFormattedSize();
                // read privateVideoItem.getDisplayName()
                privateVideoItemTitle = privateVideoItem.getDisplayName();
                // read privateVideoItem.getSelectionStateVisibility()
                privateVideoItemSelectionStateVisibility = privateVideoItem.getSelectionStateVisibility();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // getSelectionStateVisibility is applied to icon.
            this.icon.setVisibility(privateVideoItemSelectionStateVisibility);
            // The background goes on the root layout, not on a child view.
            ViewBindingAdapter.setBackground(this.mboundView0, privateVideoItemBackgroundDrawable);
            // The image URL goes into thumbnail.
            ViewExtensionsKt.loadUrl(this.thumbnail, privateVideoItemImageUrl);
            TextViewBindingAdapter.setText(this.title, privateVideoItemTitle);
            TextViewBindingAdapter.setText(this.subtitle, privateVideoItemSubTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewState == variableId) {
            // A wrong type throws ClassCastException. Null clears the row on the next bind.
            setPrivateVideoItem((PrivateSavedVideoItemViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }
}
