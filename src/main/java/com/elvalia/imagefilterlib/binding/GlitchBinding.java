/*
 * Abstract binding for a glitch list row, storing a GlitchItemViewState that the subclass's
 * setGlitch sets. getViewState returns that same field viewed as the glitch package's
 * FilterItemViewState, so a null state comes back as null. setViewState forwards its argument to
 * setGlitch.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.ui.glitch.item.GlitchItemViewState;

public abstract class GlitchBinding extends ViewDataBinding {

    protected GlitchItemViewState glitch;

    protected GlitchBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setGlitch(GlitchItemViewState glitch);

    public GlitchItemViewState getGlitch() {
        return glitch;
    }

    /** The row's view state under the name the adapter uses. */
    public com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState getViewState() {
        return (com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState) glitch;
    }

    public void setViewState(com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState viewState) {
        setGlitch(viewState);
    }
}
