/*
 * Holds seven button views as public final fields: two floating action buttons and five plain
 * buttons. Each field is set once in the constructor, after the base ViewDataBinding has been set
 * up with the root view and local field count.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class AspectBaseBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton buttonApply;

    @NonNull
    public final FloatingActionButton buttonCancel;

    @NonNull
    public final Button buttonFull;

    @NonNull
    public final Button buttonLeftOrTop;

    @NonNull
    public final Button buttonOriginal;

    @NonNull
    public final Button buttonRightOrBottom;

    @NonNull
    public final Button buttonSquare;

    /**
     * Subclasses pass in views already taken from the layout, and each is stored unchanged. Which
     * view ends up in which field depends only on the order of the subclass's arguments.
     */
    protected AspectBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final FloatingActionButton buttonApply, final FloatingActionButton buttonCancel, final Button buttonFull, final Button buttonLeftOrTop, final Button buttonOriginal, final Button buttonRightOrBottom, final Button buttonSquare) {

        super(bindingComponent, root, localFieldCount);

        this.buttonApply = buttonApply;
        this.buttonCancel = buttonCancel;
        this.buttonOriginal = buttonOriginal;
        this.buttonFull = buttonFull;
        this.buttonSquare = buttonSquare;
        this.buttonLeftOrTop = buttonLeftOrTop;
        this.buttonRightOrBottom = buttonRightOrBottom;

    }

}
