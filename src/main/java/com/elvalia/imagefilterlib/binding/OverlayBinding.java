/*
 * Abstract binding for an overlay list row. It stores a FilterOverlayItemViewState through the
 * subclass's setOverlay. getOverlay and getViewState both return that field, and setViewState
 * forwards to setOverlay, so the two names share one state.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.ui.overlay.state.FilterOverlayItemViewState;

public abstract class OverlayBinding extends ViewDataBinding {

    protected FilterOverlayItemViewState overlay;

    protected OverlayBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setOverlay(FilterOverlayItemViewState overlay);

    public FilterOverlayItemViewState getOverlay() {
        return overlay;
    }

    /** The row's view state under the name the adapter uses. */
    public FilterOverlayItemViewState getViewState() {
        return overlay;
    }

    public void setViewState(FilterOverlayItemViewState viewState) {
        setOverlay(viewState);
    }
}
