/*
 * Binds an AudioSelectionMyMusicItemViewState to a local track row made of a RelativeLayout, two
 * images and three texts. Every view is tagged, so mapBindings fills six slots without an id
 * table. setItem and invalidateAll set dirty bits, which executeBindings takes and clears under
 * the lock. The pass reads five values from the item and writes them to the views, with two
 * drawables built from the root view's Context.
 */
package com.elvalia.videoeditor.lib.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.elvalia.videoeditor.lib.arch.ui.audioselection.local.AudioSelectionMyMusicItemViewState;

public class LocalAudioItemBindingImpl extends LocalAudioItemBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final AppCompatTextView trackTitleText;

    @NonNull
    private final AppCompatTextView subtitleText;

    // variables
    private long mDirtyFlags = -1;

    public LocalAudioItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // 6 slots: root 0, icon 1, thumbnail 2, trackTitleText 3, subtitle 4, titleText 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LocalAudioItemBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    )
    {
        // Superclass fields come from slots 5, 1 and 2, in the order titleText, iconImage,
        // thumbnailImage that the superclass constructor declares. A swap between the two
        // ImageViews would still compile.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[5]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
        );
        // Inherited views are assigned by super first, so their tags are cleared before the
        // private views are read from slots 0, 3 and 4.
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.thumbnailImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.trackTitleText = (AppCompatTextView) bindings[3];
        this.trackTitleText.setTag(null);
        this.subtitleText = (AppCompatTextView) bindings[4];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // This comes last so the first pass finds every view assigned. It also replaces the
        // initial -1 flags with 2.
        invalidateAll();
    }

    /**
     * Marks all bindings dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 0x2 alone triggers a full refresh, because executeBindings masks the flags with
            // 0x3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * @return {@code true} if some field is dirty meaning {@link ViewDataBinding#executeBindings()} needs to be called.
     */
    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // This is true until a pass has stored 0 in the flags.
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the bound item and schedules a rebind.
     */
    @Override
    public void setItem(@Nullable AudioSelectionMyMusicItemViewState item)
    {
        this.item = item;
        synchronized (this)
        {
            // For example, flags of 2 after construction become 3 here. Repeated setItem calls
            // before the pass keep them at 3, so only the latest item is bound.
            mDirtyFlags |= 0x1L;
        }
        // This fires BR.viewState, the same id that setVariable accepts.
        notifyPropertyChanged(com.elvalia.videoeditor.lib.BR.viewState);
        super.requestRebind();
    }

    /**
     * Bind data.
     */
    @Override
    protected void executeBindings()
    {
        long dirtyFlags;

        synchronized (this)
        {
            // Reading and zeroing the flags together under the lock keeps a setItem made during
            // the pass for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // local states
        final AudioSelectionMyMusicItemViewState item = this.item;

        // defines
        boolean dirtyFlagsAvailable = ((dirtyFlags & 0x3L) != 0);
        // These are the null-item defaults: visibility 0 (View.VISIBLE) for titleText and
        // thumbnailImage, null drawables that clear both images, and a null title written to both
        // text views.
        int titleTextVisibility = 0;
        Drawable placeholderDrawable = null;
        String title = null;
        int selectedVisibility = 0;
        Drawable playPauseDrawable = null;

        // read item values
        if (dirtyFlagsAvailable && item != null)
        {
            // Both drawables are resolved with the root view's Context.
            placeholderDrawable = item.getPlaceholderDrawable(getRoot().getContext());
            playPauseDrawable = item.getPlayPauseDrawable(getRoot().getContext());
            // titleText's visibility comes from getPlayIndicatorVisibility.
            titleTextVisibility = item.getPlayIndicatorVisibility();
            title = item.getTitle();
            selectedVisibility = item.getSelectedVisibility();
        }

        // update bindings
        if (dirtyFlagsAvailable)
        {
            this.titleText.setVisibility(titleTextVisibility);
            // iconImage gets the placeholder drawable and thumbnailImage gets the play/pause
            // drawable. Of the two images, only thumbnailImage also has its visibility set.
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, placeholderDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.thumbnailImage, playPauseDrawable);
            this.thumbnailImage.setVisibility(selectedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackTitleText, title);
            // trackTitleText and subtitleText both receive the same title string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewState is accepted, and the value is cast to
        // AudioSelectionMyMusicItemViewState. Any other id returns false.
        if (com.elvalia.videoeditor.lib.BR.viewState == variableId) {
            setItem((AudioSelectionMyMusicItemViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount 0), so this has nothing to handle.
        return false;
    }
}
