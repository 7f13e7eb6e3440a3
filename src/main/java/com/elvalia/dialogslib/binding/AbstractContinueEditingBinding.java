/*
 * Base for the continue-editing binding: a subclass constructor supplies the icon image, container
 * and message text views, which are exposed as public final fields. The subclass implements
 * setContinueEditing to store the view state in the protected field and bind it, and
 * getContinueEditing returns that field, which is null before any set.
 */
package com.elvalia.dialogslib.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.continueediting.ActionItemViewState;

public abstract class AbstractContinueEditingBinding extends ViewDataBinding {

    public final AppCompatImageView iconImage;

    public final LinearLayout container;

    public final AppCompatTextView messageText;

    protected AbstractContinueEditingBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView iconImage
            , LinearLayout container
            , AppCompatTextView messageText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.container = container;
        this.messageText = messageText;
    }

    /**
     * Stored by the subclass setter before it requests a rebind, then read once per binding pass.
     */
    protected ActionItemViewState continueEditing;

    public abstract void setContinueEditing(ActionItemViewState viewState);

    public ActionItemViewState getContinueEditing() {
        return continueEditing;
    }
}
