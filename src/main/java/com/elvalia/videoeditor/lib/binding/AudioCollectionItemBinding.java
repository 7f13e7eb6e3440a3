/*
 * Base binding for one audio collection tile. It exposes the card and the square container as
 * public views and keeps the bindable AudioCollectionItemViewState, leaving setItem and the view
 * updates to a subclass.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.AudioCollectionItemViewState;
import com.elvalia.videoeditor.lib.view.SquareLayout;

public abstract class AudioCollectionItemBinding extends ViewDataBinding
{
    // views
    @NonNull
    public final CardView card;

    /**
     * This SquareLayout is the lib.view type, the same one that MainViewBinding
     * uses.
     */
    @NonNull
    public final SquareLayout squareLayout;

    // states
    @Bindable
    protected AudioCollectionItemViewState item;

    protected AudioCollectionItemBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @NonNull CardView card,
            @NonNull SquareLayout squareLayout
    )
    {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.squareLayout = squareLayout;
    }

    public AudioCollectionItemViewState getItem()
    {
        return item;
    }

    /**
     * AudioCollectionItemBindingImpl stores the item, sets dirty bit 0x1 and schedules a rebind. A
     * null item makes the next pass give loadImage a null URL and set null text.
     */
    public abstract void setItem(@Nullable AudioCollectionItemViewState item);
}
