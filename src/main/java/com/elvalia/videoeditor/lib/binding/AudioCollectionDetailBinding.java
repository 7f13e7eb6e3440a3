/*
 * Abstract data-binding base for a collection detail screen. The constructor fixes a back button
 * and a recycler view as final fields. A CollectionDetailViewState is held for subclasses, which
 * must store it and bind it through setDetail.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail.CollectionDetailViewState;

public abstract class AudioCollectionDetailBinding extends ViewDataBinding {

    // fields
    public final AppCompatImageView backButton;
    public final RecyclerView recyclerView;

    /**
     * Null until a subclass stores a state; getDetail returns whatever was stored last.
     */
    protected CollectionDetailViewState detail;

    protected AudioCollectionDetailBinding(Object bindingComponent, View root, int localFieldCount
                                           , AppCompatImageView backButton
                                           , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }
    public CollectionDetailViewState getDetail() {
        return detail;
    }

    public abstract void setDetail(CollectionDetailViewState Detail);

}
