/*
 * Binds one AspectRatioItem to a LinearLayout row that holds a label TextView. The constructor
 * maps the inflated views into slots and then calls invalidateAll. setItem or setVariable stores
 * the item and sets a dirty bit, and requestRebind later leads to executeBindings. That pass takes
 * and clears the bits under the object's lock, then copies the item's label and drawable id into
 * the TextView. Bit 0x2 means rebind everything and bit 0x1 means the item changed;
 * hasPendingBindings reports whether any bit is still set.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatioItem;
import com.elvalia.videoeditor.lib.arch.ui.binding.TextViewBindings;

public class AspectRatioItemBindingImpl extends AspectRatioItemBinding
{
    /**
     * With no included layouts and no id-only views, mapBindings gets null for both lookup tables.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // variables
    private long mDirtyFlags = -1;

    public AspectRatioItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // mapBindings returns a two-slot array with the root LinearLayout in slot 0 and the label
        // TextView in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AspectRatioItemBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    )
    {
        // localFieldCount is 0 because no observable field is watched, which is also why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings has already read.
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        // setRootTag links this binding to the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // This runs last so every view field is assigned before the first rebind is scheduled. It
        // also replaces the initial -1 flags with 2.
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
            // This is an assignment, not an OR, because bit 0x2 alone already makes
            // executeBindings refresh every view.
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
            // Any nonzero value counts. executeBindings resets the flags to 0, so this returns
            // false after a pass until the next setItem or invalidateAll.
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
    public void setItem(@Nullable AspectRatioItem item)
    {
        this.item = item;
        synchronized (this)
        {
            // OR keeps a pending 0x2 bit, so flags of 2 after the constructor become 3 here.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified under BR.aspectRatioItem, the same id that setVariable accepts.
        notifyPropertyChanged(com.elvalia.videoeditor.lib.BR.aspectRatioItem);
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
            // Reading and zeroing the flags in one locked step means a setItem made after this
            // point sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // local states
        final AspectRatioItem item = this.item;

        // defines
        boolean dirtyFlagsAvailable = ((dirtyFlags & 0x3L) != 0);
        // These are the values used for a null item: a null label and drawable id 0. For example,
        // setItem(null) leaves flags at 3, and the pass still writes these defaults.
        int topDrawable = 0;
        String bindFromResourceLabel = null;

        // read item values
        if (dirtyFlagsAvailable && item != null)
        {
            topDrawable = item.getDrawableId();
            // The label is resolved with the root view's Context.
            bindFromResourceLabel = item.getLabel(getRoot().getContext());
        }

        // update bindings
        if (dirtyFlagsAvailable)
        {
            // Both calls run even for a null item, so content from a previous item is replaced.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, bindFromResourceLabel);
            TextViewBindings.setTopDrawable(this.labelText, topDrawable);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.aspectRatioItem is accepted, and the value is cast to AspectRatioItem. Any other
        // id returns false and leaves the binding unchanged.
        if (com.elvalia.videoeditor.lib.BR.aspectRatioItem == variableId) {
            setItem((AspectRatioItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
