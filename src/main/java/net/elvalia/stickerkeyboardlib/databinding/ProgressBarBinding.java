/*
 * Declares the two public views of a progress layout, a ProgressBar and a LinearLayout, which a
 * subclass locates and passes in.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBarBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final LinearLayout linearLayout;

    /**
     * Stores the views in the order given: the progress bar first, then the container.
     */
    protected ProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, LinearLayout linearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.linearLayout = linearLayout;
    }


}
