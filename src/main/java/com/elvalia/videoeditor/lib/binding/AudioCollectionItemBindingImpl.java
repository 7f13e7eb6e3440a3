/*
 * Binds one AudioCollectionItemViewState to a collection tile: a cover image and a track-count
 * text inside a RelativeLayout. The card and square container only get references and receive no
 * bound values. Tagged views fill slots 0 to 2, and the id-only square layout and card fill slots
 * 3 and 4. setItem sets bit 0x1 and invalidateAll sets bit 0x2. Either leads to executeBindings,
 * which clears the flags under the lock and pushes the cover URL and text into the views.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.AudioCollectionItemViewState;
import com.elvalia.videoeditor.lib.arch.ui.binding.ImageViewBindings;
import com.elvalia.videoeditor.lib.view.SquareLayout;

public class AudioCollectionItemBindingImpl extends AudioCollectionItemBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Id-only views carry no binding tag, so mapBindings finds them by id and places them in the
     * slot given here. The constructor reads slot 3 as the SquareLayout and slot 4 as the
     * CardView.
     */
    static
    {
        sViewsWithIds.put(R.id.squareLayout, 3);
        sViewsWithIds.put(R.id.cardView, 4);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final AppCompatImageView imageView;

    @NonNull
    private final AppCompatTextView titleText;

    // variables
    private long mDirtyFlags = -1;

    public AudioCollectionItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // There are five slots: three tagged views (root, image, text) plus the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AudioCollectionItemBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    )
    {
        // The id-only views go to the superclass as public fields, and their tags are not cleared
        // below because they have no binding tag.
        super(bindingComponent, root, 0
                , (CardView) bindings[4]
                , (SquareLayout) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each tagged view's tag is cleared after mapping, so the binding marker does not stay on
        // the view.
        this.rootLayout.setTag(null);
        this.imageView = (AppCompatImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleText = (AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // This is called after every field is assigned, so the first pass finds all views. It also
        // turns the initial -1 flags into 2.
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
            // Replacing the flags with 2 is enough, because executeBindings treats either bit as a
            // full refresh.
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
            // This is true from construction until the first executeBindings, and again after each
            // setItem or invalidateAll.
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
    public void setItem(@Nullable AudioCollectionItemViewState item)
    {
        this.item = item;
        synchronized (this)
        {
            // For example, flags of 2 from the constructor become 3 here. executeBindings masks
            // them with 0x3, refreshes both views and stores 0.
            mDirtyFlags |= 0x1L;
        }
        // This uses BR.viewState, the same id that setVariable matches.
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
            // Taking and zeroing the flags in one locked step lets a setItem made during the pass
            // set a new bit and trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // local states
        final AudioCollectionItemViewState item = this.item;

        // defines
        boolean dirtyFlagsAvailable = ((dirtyFlags & 0x3L) != 0);
        // These are the null-item defaults: loadImage gets a null URL and the text view gets null
        // text.
        String textViewTextValue = null;
        String imageViewBindingValue = null;

        // read item values
        if (dirtyFlagsAvailable && item != null)
        {
            // The track-count text is built with the root view's Context, and it is written to
            // titleText.
            textViewTextValue = item.getTrackCountText(getRoot().getContext());
            imageViewBindingValue = item.getCoverUrl();
        }

        // update bindings
        if (dirtyFlagsAvailable)
        {
            // Both updates run even for a null item, so a cover or count from a previous item is
            // replaced.
            ImageViewBindings.loadImage(this.imageView, imageViewBindingValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, textViewTextValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewState is accepted, and the value is cast to AudioCollectionItemViewState.
        // Any other id returns false.
        if (com.elvalia.videoeditor.lib.BR.viewState == variableId) {
            setItem((AudioCollectionItemViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount 0), so there is never a field
        // change to handle.
        return false;
    }
}
