/*
 * Abstract binding for the two-button layout: the constructor keeps the two button frames it is
 * given, and getResources returns whatever a subclass's setResources has stored in the protected
 * field.
 */
package com.elvalia.homepagelib.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.elvalia.homepagelib.twobutton.TwoButtonResources;

/**
 * Base for the two-button layout binding: its two button frames and the bound TwoButtonResources.
 */
public abstract class ButtonsBaseBinding extends ViewDataBinding {
    /**
     * Null until a subclass sets it; getResources returns it as is.
     */
    protected TwoButtonResources resources;
    public final FrameLayout buttonOne;
    public final FrameLayout buttonTwo;
    protected ButtonsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout buttonOne
        , FrameLayout buttonTwo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
    }
    public abstract void setResources(TwoButtonResources resources);
    public TwoButtonResources getResources() {
        return resources;
    }
}
