/*
 * Abstract binding base that holds the layout's progress bar view, set once in the constructor and
 * exposed as a public final field.
 */
package com.elvalia.homepagelib.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBaseBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    protected ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }
}
