/*
 * Abstract binding for an overlay thumbnail row. It holds the image view supplied by the subclass
 * constructor and an OverlayItemSelectionState. getOverlay and getViewState return the same field,
 * and setViewState calls the subclass's setOverlay, so either name reads and writes one state.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.ui.overlay.state.OverlayItemSelectionState;

public abstract class OverlayImageBinding extends ViewDataBinding {

    protected OverlayItemSelectionState overlay;

    public final AppCompatImageView imageView;

    protected OverlayImageBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setOverlay(OverlayItemSelectionState overlay);

    public OverlayItemSelectionState getOverlay() {
        return overlay;
    }

    /** The row's view state under the name the adapter uses. */
    public OverlayItemSelectionState getViewState() {
        return overlay;
    }

    public void setViewState(OverlayItemSelectionState viewState) {
        setOverlay(viewState);
    }
}
