/*
 * Binds an EditTimelineItemViewState to a timeline cell made of a RelativeLayout, an image view
 * whose visibility the item sets, the public thumbnail and a duration label. All four views are
 * tagged, so mapBindings fills slots 0 to 3 and needs no id table. setItem sets bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock before
 * writing the bitmap, visibility and duration text.
 */
package com.elvalia.videoeditor.lib.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline.EditTimelineItemViewState;

public class EditTimelineItemBindingImpl extends EditTimelineItemBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final ImageView imageView;

    @NonNull
    private final AppCompatTextView labelText;

    // variables
    private long mDirtyFlags = -1;

    public EditTimelineItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // There are four slots: root 0, visibility image 1, thumbnail 2 and label 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EditTimelineItemBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    )
    {
        // The thumbnail in slot 2 goes to the superclass first, so the next line can clear its tag
        // through the inherited field.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[2]
        );
        this.thumbnailImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.labelText = (AppCompatTextView) bindings[3];
        this.labelText.setTag(null);
        setRootTag(root);
        // This comes last, so the first scheduled pass finds every field set. It also replaces the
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
            // Bit 0x2 alone is enough, because executeBindings masks the flags with 0x3 and
            // refreshes every view for either bit.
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
            // This is true until the next pass stores 0 in the flags.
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
    public void setItem(@Nullable EditTimelineItemViewState item)
    {
        this.item = item;
        synchronized (this)
        {
            // For example, 2 after construction becomes 3. Any number of setItem calls before the
            // pass still end in one pass that reads the latest item.
            mDirtyFlags |= 0x1L;
        }
        // This uses BR.viewState, the id that setVariable matches.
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
            // Reading and clearing the flags together under the lock keeps a concurrent setItem's
            // bit for a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // local states
        final EditTimelineItemViewState item = this.item;

        // defines
        boolean dirtyFlagsAvailable = ((dirtyFlags & 0x3L) != 0);
        // These are the null-item defaults: a null bitmap, visibility 0 (View.VISIBLE) and null
        // text. So setItem(null) empties the thumbnail and label but leaves the image view
        // visible.
        Bitmap bindingAdapterBitmap = null;
        int imageViewVisibility = 0;
        String formattedDuration = null;

        // read item values
        if (dirtyFlagsAvailable && item != null)
        {
            bindingAdapterBitmap = item.getBitmap();
            formattedDuration = item.getFormattedDuration();
            imageViewVisibility = item.getVisibility();
        }

        // update bindings
        if (dirtyFlagsAvailable)
        {
            // setImageBitmap is called on the view directly, and a null bitmap clears the
            // thumbnail.
            this.thumbnailImage.setImageBitmap(bindingAdapterBitmap);
            this.imageView.setVisibility(imageViewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, formattedDuration);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewState is accepted, and the value is cast to EditTimelineItemViewState. Any
        // other id returns false.
        if (com.elvalia.videoeditor.lib.BR.viewState == variableId) {
            setItem((EditTimelineItemViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount 0), so there is no field change to
        // handle.
        return false;
    }
}
