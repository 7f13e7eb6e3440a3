/*
 * Abstract data-binding base for an error dialog. It holds negative and positive buttons plus
 * description and title texts as final fields set once by the constructor, and it declares no
 * binding variables.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ErrorDialogBinding extends ViewDataBinding {

    // fields
    public final AppCompatButton negativeButton;
    public final AppCompatButton positiveButton;
    public final AppCompatTextView errorDescriptionText;
    public final AppCompatTextView errorTitleText;

    protected ErrorDialogBinding(Object bindingComponent, View root, int localFieldCount
                                 , AppCompatButton negativeButton
                                 , AppCompatButton positiveButton
                                 , AppCompatTextView errorDescriptionText
                                 , AppCompatTextView errorTitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.errorDescriptionText = errorDescriptionText;
        this.errorTitleText = errorTitleText;
    }
}
