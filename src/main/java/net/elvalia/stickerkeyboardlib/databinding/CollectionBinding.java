/*
 * Holds the two public views of the sticker collection layout, a RecyclerView and a
 * FastSelectionTabView. A concrete subclass locates both views and passes them in from its
 * constructor.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.FastSelectionTabView;

public abstract class CollectionBinding extends ViewDataBinding {

    public final RecyclerView recyclerViewStickerCollection;

    public final FastSelectionTabView viewFastTabSelection;

    /**
     * Stores the views exactly as given, so a subclass must pass the recycler view first and the
     * tab view second.
     */
    protected CollectionBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, FastSelectionTabView tabView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerViewStickerCollection = recyclerView;
        this.viewFastTabSelection = tabView;
    }
}
