/*
 * Base type for the sticker cell binding. It holds the view state that the getter returns and
 * leaves setViewState to the subclass, which stores the state, marks it dirty and schedules the
 * image load.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionItemViewState;

/**
 * Binding of one sticker cell (item_sticker_collection): the sticker image shown from viewState.
 */
public abstract class StickerBinding extends ViewDataBinding {

    protected StickerCollectionItemViewState viewState;

    protected StickerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public StickerCollectionItemViewState getViewState() {
        return viewState;
    }

    public abstract void setViewState(StickerCollectionItemViewState viewState);
}
