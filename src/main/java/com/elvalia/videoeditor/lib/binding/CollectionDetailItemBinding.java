/*
 * Base binding for a track row in a collection detail list. It exposes the title and subtitle
 * texts, the cover card, the thumbnail and the icon image as public fields, and keeps the bindable
 * CollectionDetailItemViewState. A subclass implements setItem and maps the item's values onto
 * these views and its own private views.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail.CollectionDetailItemViewState;

public abstract class CollectionDetailItemBinding extends ViewDataBinding
{
    // views
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * card is the cover CardView found by id. The subclass's executeBindings sets nothing on it,
     * so any change to it must be made through this reference.
     */
    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ImageView iconImage;

    // states
    @Bindable
    protected CollectionDetailItemViewState item;

    protected CollectionDetailItemBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull CardView card,
            @NonNull ImageView thumbnailImage,
            @NonNull ImageView iconImage
    )
    {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.card = card;
        this.thumbnailImage = thumbnailImage;
        this.iconImage = iconImage;
    }

    /**
     * This returns the last item given to setItem, or null before any item has been set.
     */
    public CollectionDetailItemViewState getItem() {
        return item;
    }

    /**
     * Accepts null.
     */
    public abstract void setItem(@Nullable CollectionDetailItemViewState item);
}
