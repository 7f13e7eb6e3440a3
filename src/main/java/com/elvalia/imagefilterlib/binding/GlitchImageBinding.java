/*
 * Abstract binding for a glitch thumbnail row. It holds the image view passed by the subclass and
 * a NoneItemViewState. getGlitch and getViewState return the same field, and setViewState goes
 * through the subclass's setGlitch, so both names share one state.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.ui.glitch.item.NoneItemViewState;

public abstract class GlitchImageBinding extends ViewDataBinding {

    protected NoneItemViewState glitch;

    public final AppCompatImageView imageView;

    protected GlitchImageBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setGlitch(NoneItemViewState glitch);

    public NoneItemViewState getGlitch() {
        return glitch;
    }

    /** The row's view state under the name the adapter uses. */
    public NoneItemViewState getViewState() {
        return glitch;
    }

    public void setViewState(NoneItemViewState viewState) {
        setGlitch(viewState);
    }
}
