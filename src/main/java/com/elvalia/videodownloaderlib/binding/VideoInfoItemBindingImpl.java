/*
 * Binds a VideoInfoItemViewState to a two-line row inside a LinearLayout. The setter stores the
 * item and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings then snapshots and
 * clears the flags under synchronized(this) and writes both lines, their colors and the row
 * background. Every view depends on the one item, so either bit causes a full rebind.
 */
package com.elvalia.videodownloaderlib.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoItemViewState;

public class VideoInfoItemBindingImpl extends VideoInfoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1;

    public VideoInfoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root LinearLayout 0, subtitle 1 and title 2. No views are located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VideoInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.title.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 passes the 0x3 mask, so both texts, both colors and the background are rebound.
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
    public void setVideoInfoItem(@Nullable VideoInfoItemViewState videoInfoItem) {
        this.videoInfoItem = videoInfoItem;

        synchronized (this) {
            // The OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notified under the viewState id, which setVariable also accepts.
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
        VideoInfoItemViewState videoInfoItem = this.videoInfoItem;
        // The first-line color is initialized here and not in the else branch. With a null item
        // both colors end up as 0, both lines null and the background null.
        int videoInfoItemFirstLineTextColor = 0;
        int videoInfoItemSecondLineTextColor;
        Drawable videoInfoItemBackground;
        java.lang.String videoInfoItemSecondLine;
        java.lang.String videoInfoItemFirstLine;

        // Example: dirty 0x1 with an item gives 0x1 & 0x3 = 1, so all five values are read. The
        // two colors and the background use the root view's context.
        if ((dirtyFlags & 0x3L) != 0 && videoInfoItem != null) {
            videoInfoItemFirstLineTextColor = videoInfoItem.getFirstLineTextColor(getRoot().getContext());
            videoInfoItemSecondLineTextColor = videoInfoItem.getSecondLineTextColor(getRoot().getContext());
            videoInfoItemBackground = videoInfoItem.getBackground(getRoot().getContext());
            videoInfoItemSecondLine = videoInfoItem.getSecondLine();
            videoInfoItemFirstLine = videoInfoItem.getFirstLine();
        } else {
            videoInfoItemBackground = null;
            videoInfoItemFirstLine = null;
            videoInfoItemSecondLine = null;
            videoInfoItemSecondLineTextColor = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The first line goes to title and the second to subtitle, each with its own color.
            // The background is set on the root.
            TextViewBindingAdapter.setText(this.title, videoInfoItemFirstLine);
            this.title.setTextColor(videoInfoItemFirstLineTextColor);
            ViewBindingAdapter.setBackground(this.mboundView0, videoInfoItemBackground);
            TextViewBindingAdapter.setText(this.subtitle, videoInfoItemSecondLine);
            this.subtitle.setTextColor(videoInfoItemSecondLineTextColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewState == variableId) {
            // A wrong type throws ClassCastException. Null resets the row on the next bind.
            setVideoInfoItem((VideoInfoItemViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }
}
