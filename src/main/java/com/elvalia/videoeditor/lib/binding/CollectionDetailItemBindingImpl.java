/*
 * Binds a CollectionDetailItemViewState to a track row. The row has a cover thumbnail, a
 * play/pause icon, a track title, a duration, a loading card, a progress bar and two text views
 * whose visibility the item controls. The ten-slot layout map puts tagged views in slots 0 to 8
 * and the id-only cover card in slot 9. setItem and invalidateAll set dirty bits, and
 * executeBindings swaps them out under the lock. It then reads nine values from the item and
 * writes them all, so each pass refreshes every bound view together.
 */
package com.elvalia.videoeditor.lib.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail.CollectionDetailItemViewState;
import com.elvalia.videoeditor.lib.arch.ui.binding.ImageViewBindings;

public class CollectionDetailItemBindingImpl extends CollectionDetailItemBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        // Only cardViewAudioArt is id-only. It lands in slot 9 and becomes the public card field,
        // distinct from loadingCard at slot 3.
        sViewsWithIds.put(R.id.cardViewAudioArt, 9);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final CardView loadingCard;

    @NonNull
    private final AppCompatTextView trackTitleText;

    @NonNull
    private final AppCompatTextView durationTextView;

    @NonNull
    private final ProgressBar progressBar;

    // variables
    private long mDirtyFlags = -1;

    public CollectionDetailItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // There are ten slots: nine tagged views in slots 0 to 8 and the id-only cover card in
        // slot 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CollectionDetailItemBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    )
    {
        // Superclass fields are filled from slots 7, 6, 9, 1 and 2. This order must match the
        // superclass parameters titleText, subtitleText, card, thumbnailImage and iconImage,
        // because swapping two views of the same type still compiles.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[6]
                , (CardView) bindings[9]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
        );
        // Tags are cleared only on tagged views. card is left out because it was found by id and
        // carries no binding tag.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // loadingCard is a different CardView from the public card (slot 9). Its visibility follows
        // the loading state.
        this.loadingCard = (CardView) bindings[3];
        this.loadingCard.setTag(null);
        this.trackTitleText = (AppCompatTextView) bindings[4];
        this.trackTitleText.setTag(null);
        this.durationTextView = (AppCompatTextView) bindings[5];
        this.durationTextView.setTag(null);
        this.progressBar = (ProgressBar) bindings[8];
        this.progressBar.setTag(null);
        setRootTag(root);
        // This comes last so the first scheduled pass sees every view assigned. It also replaces
        // the initial -1 flags with 2.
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
            // This stays true until a pass zeroes the flags.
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
    public void setItem(@Nullable CollectionDetailItemViewState item)
    {
        this.item = item;
        synchronized (this)
        {
            // For example, 2 after construction becomes 3 here. A second setItem before the pass
            // leaves it at 3, so two quick updates cost one pass, which binds the latest item.
            mDirtyFlags |= 0x1L;
        }
        // This fires BR.viewState, the same id that setVariable matches.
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
            // The flags are swapped under the lock, so a setItem made after this point is kept for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // local states
        final CollectionDetailItemViewState item = this.item;

        // defines
        boolean dirtyFlagsAvailable = ((dirtyFlags & 0x3L) != 0);
        // These are the defaults for a null item: 0 for every visibility, which is View.VISIBLE,
        // and null for the text, URL and drawable. So a row with no item shows its views visible
        // but empty.
        int titleTextVisibility = 0;
        int subtitleTextVisibility = 0;
        String imageViewBindingValue = null;
        int downloadingVisibility = 0;
        Drawable playPauseDrawable = null;
        int playerVisibility = 0;
        int loadingVisibility = 0;
        String title = null;
        String durationText = null;
        int downloadButtonVisibility = 0;

        // read item values
        if (dirtyFlagsAvailable && item != null)
        {
            // The play/pause icon is resolved with the root view's Context.
            playPauseDrawable = item.getPlayPauseIcon(getRoot().getContext());
            // subtitleText's visibility comes from getDownloadedVisibility.
            subtitleTextVisibility = item.getDownloadedVisibility();
            playerVisibility = item.getPlayerVisibility();
            imageViewBindingValue = item.getAudioCoverUrl();
            downloadingVisibility = item.getDownloadingVisibility();
            loadingVisibility = item.getLoadingVisibility();
            title = item.getTitle();
            durationText = item.getDurationText();
            // titleText's visibility comes from getDownloadButtonVisibility.
            titleTextVisibility = item.getDownloadButtonVisibility();
        }

        // update bindings
        if (dirtyFlagsAvailable)
        {
            // Every setter runs even when the item is null, replacing any values left from the
            // previous item.
            this.titleText.setVisibility(titleTextVisibility);
            this.subtitleText.setVisibility(subtitleTextVisibility);
            ImageViewBindings.loadImage(this.thumbnailImage, imageViewBindingValue);
            // setImageDrawable with a null drawable clears the icon.
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, playPauseDrawable);
            this.iconImage.setVisibility(playerVisibility);
            // loadingCard follows the loading visibility, while progressBar follows downloading.
            this.loadingCard.setVisibility(loadingVisibility);
            // The binding adapter's setText skips the update when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackTitleText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationTextView, durationText);
            this.progressBar.setVisibility(downloadingVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewState is accepted, and the value is cast to CollectionDetailItemViewState.
        // Any other id returns false.
        if (com.elvalia.videoeditor.lib.BR.viewState == variableId) {
            setItem((CollectionDetailItemViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount 0), so nothing is handled here.
        return false;
    }
}
