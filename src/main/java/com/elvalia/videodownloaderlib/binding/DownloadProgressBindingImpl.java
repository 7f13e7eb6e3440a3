/*
 * Binds a DownloadProgressItem to a download row. The setter stores the item and raises a dirty
 * bit, and executeBindings later reads every value from the item and pushes them into the views.
 * The dirty-flag long, guarded by synchronized(this), is the state shared by the setter,
 * invalidateAll, hasPendingBindings and executeBindings. Bit 0x1 marks a new item and bit 0x2 a
 * full refresh. Both lead to the same full rebind because every view depends on the single item.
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
import com.elvalia.videodownloaderlib.ui.download.progress.DownloadProgressItem;
import com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt;

public class DownloadProgressBindingImpl extends DownloadProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction until the
     * first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public DownloadProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 0 is the root ConstraintLayout and indices 1 to 7 are the children.
        // No views are registered by id, so every slot is a view with a bound value.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DownloadProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked. Slots map as
        // playIcon 1, icon 2, pauseIcon 3, moreIcon 4, title 5, progressBar 6 and subtitle 7.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (android.widget.ProgressBar) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
        this.icon.setTag(null);
        this.moreIcon.setTag(null);
        this.progressBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.pauseIcon.setTag(null);
        this.playIcon.setTag(null);
        // Ties this binding to the root view so the binding can be looked up from that view later.
        setRootTag(root);
        // Schedules the first bind. Without it the views keep their layout defaults until an item
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. 0x2 alone is enough to force every view to rebind,
            // because executeBindings tests the mask 0x3.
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
    public void setDownloadProgressItem(@Nullable DownloadProgressItem downloadProgressItem) {
        this.downloadProgressItem = downloadProgressItem;

        synchronized (this) {
            // The OR keeps a pending 0x2 from invalidateAll, so a set right after construction
            // still gets a full rebind.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified under the viewState id, the same id setVariable accepts for this
        // item.
        notifyPropertyChanged(BindingVariables.viewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under the lock, so a setter call during this pass raises a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DownloadProgressItem downloadProgressItem = this.downloadProgressItem;
        Drawable downloadItemBackgroundDrawable = null;
        java.lang.String downloadItemTitle;
        int downloadItemMoreIconVisibility;
        int downloadItemProgress;
        int downloadItemTextColor;
        java.lang.String downloadItemImageUrl;
        java.lang.String downloadItemSubTitle;
        int downloadItemPauseIconVisibility;
        boolean downloadItemProgressTinted;
        int downloadItemIconVisibility;

        // Values are read only when a bit in 0x3 is set and an item exists. For example, dirty 0x1
        // with an item reads all ten values, while a null item falls to the defaults below.
        if ((dirtyFlags & 0x3L) != 0 && downloadProgressItem != null) {
            downloadItemSubTitle = downloadProgressItem.getSizeText(getRoot().getContext());
            downloadItemIconVisibility = downloadProgressItem.getDownloadVisibility();
            downloadItemProgressTinted = downloadProgressItem.isSelected();
            downloadItemTitle = downloadProgressItem.getName();
            downloadItemPauseIconVisibility = downloadProgressItem.getCancelVisibility();
            downloadItemBackgroundDrawable = downloadProgressItem.getItemBackground(getRoot().getContext());
            downloadItemMoreIconVisibility = downloadProgressItem.getSelectionVisibility();
            downloadItemProgress = downloadProgressItem.getProgress();
            downloadItemTextColor = downloadProgressItem.getTextColor(getRoot().getContext());
            downloadItemImageUrl = downloadProgressItem.getIconUrl();
        } else {
            // With a null item, visibilities become 0 (View.VISIBLE), progress becomes 0, text
            // color becomes 0 (fully transparent) and strings become null. The background stays
            // null from its declaration.
            downloadItemImageUrl = null;
            downloadItemTitle = null;
            downloadItemIconVisibility = 0;
            downloadItemProgressTinted = false;
            downloadItemPauseIconVisibility = 0;
            downloadItemMoreIconVisibility = 0;
            downloadItemProgress = 0;
            downloadItemTextColor = 0;
            downloadItemSubTitle = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The download visibility drives icon, the selection visibility drives moreIcon and
            // the cancel visibility drives pauseIcon. Title and subtitle share one text color.
            this.icon.setVisibility(downloadItemIconVisibility);
            this.moreIcon.setVisibility(downloadItemMoreIconVisibility);
            // isSelected chooses the progress bar tint through the project's view extension.
            ViewExtensionsKt.setProgressTint(this.progressBar, downloadItemProgressTinted);
            this.progressBar.setProgress(downloadItemProgress);
            ViewBindingAdapter.setBackground(this.mboundView0, downloadItemBackgroundDrawable);
            TextViewBindingAdapter.setText(this.title, downloadItemTitle);
            this.title.setTextColor(downloadItemTextColor);
            TextViewBindingAdapter.setText(this.subtitle, downloadItemSubTitle);
            this.subtitle.setTextColor(downloadItemTextColor);
            this.pauseIcon.setVisibility(downloadItemPauseIconVisibility);
            // The icon URL is loaded into playIcon. It is null when no item is set.
            ViewExtensionsKt.loadUrl(this.playIcon, downloadItemImageUrl);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewState == variableId) {
            // A value of the wrong type throws ClassCastException. Null passes the cast and resets
            // the row to defaults on the next bind.
            setDownloadProgressItem((DownloadProgressItem) variable);
        } else {
            // Other ids are reported as unhandled, telling the caller the variable is not part of
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
