/*
 * Base binding for one timeline thumbnail cell. It exposes the thumbnail image view and holds the
 * bindable EditTimelineItemViewState. setItem and the view updates are left to a subclass, which
 * binds the bitmap, a duration label and the visibility of a second image view.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline.EditTimelineItemViewState;

public abstract class EditTimelineItemBinding extends ViewDataBinding
{
    // views
    @NonNull
    public final AppCompatImageView thumbnailImage;

    // states
    @Bindable
    protected EditTimelineItemViewState item;

    protected EditTimelineItemBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @NonNull AppCompatImageView thumbnailImage
    )
    {
        super(bindingComponent, root, localFieldCount);
        this.thumbnailImage = thumbnailImage;
    }

    public EditTimelineItemViewState getItem()
    {
        return item;
    }

    /**
     * A null item is accepted. The next pass then clears the thumbnail bitmap and the label text.
     */
    public abstract void setItem(@Nullable EditTimelineItemViewState item);
}
