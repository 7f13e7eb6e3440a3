/*
 * Base binding for one aspect-ratio list item. It holds the label TextView and the bindable
 * AspectRatioItem, and a subclass supplies setItem and the code that copies the item into the
 * view.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatioItem;

public abstract class AspectRatioItemBinding extends ViewDataBinding
{
    // views
    @NonNull
    public final TextView labelText;

    // states
    @Bindable
    protected AspectRatioItem item;

    protected AspectRatioItemBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @NonNull TextView labelText
    )
    {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
    }

    public AspectRatioItem getItem()
    {
        return item;
    }

    /**
     * AspectRatioItemBindingImpl stores the item, sets dirty bit 0x1 and schedules a rebind. A
     * null item is accepted and binds empty defaults on the next pass.
     */
    public abstract void setItem(@Nullable AspectRatioItem item);
}
