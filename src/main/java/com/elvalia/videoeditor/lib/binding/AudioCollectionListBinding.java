/*
 * Abstract data-binding base for the audio collection list. It keeps one recycler view as a final
 * field and holds an AudioCollectionListViewState that a subclass stores and binds through
 * setCollection.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.AudioCollectionListViewState;

public abstract class AudioCollectionListBinding extends ViewDataBinding {

    // fields
    public final RecyclerView recyclerView;

    /**
     * Null until setCollection runs; getCollection returns the last stored value.
     */
    protected AudioCollectionListViewState collection;

    protected AudioCollectionListBinding(Object bindingComponent, View root, int localFieldCount
                                         , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
    public AudioCollectionListViewState getCollection() {
        return collection;
    }

    public abstract void setCollection(AudioCollectionListViewState Collection);

}
