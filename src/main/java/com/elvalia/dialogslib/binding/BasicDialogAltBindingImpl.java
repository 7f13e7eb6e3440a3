/*
 * Binds a DialogBasicActionViewState to the alternate basic dialog: a title, a body text and two
 * button rows with their labels. The constructor maps seven views and calls invalidateAll, which
 * sets bit 1 and requests a rebind. setConfig, reached directly or through setVariable, stores the
 * state and sets bit 0. executeBindings then reads and clears the flags under the lock and, if
 * either bit was set, pushes every value from the state into the views. dirtyFlags is the only
 * state that setters and the binding pass share.
 */
package com.elvalia.dialogslib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.dialogslib.DialogsBindingIds;
import com.elvalia.dialogslib.basic.DialogBasicActionViewState;
import com.elvalia.dialogslib.basic.ButtonBackgroundHelper;

public class BasicDialogAltBindingImpl extends BasicDialogAltBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout layoutBody;
    @NonNull
    private final AppCompatTextView titleText;
    @NonNull
    private final AppCompatTextView bodyText;
    @NonNull
    private final AppCompatTextView secondaryButtonLabel;
    @NonNull
    private final AppCompatTextView primaryButtonLabel;
    private long dirtyFlags = -1L;

    public BasicDialogAltBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6. Because sViewsWithIds is null, every slot is filled from
        // the binding tags in the layout, not from view IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BasicDialogAltBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[3]
        );
        layoutPrimary.setTag(null);
        layoutSecondary.setTag(null);
        layoutBody = (LinearLayout) bindings[0];
        layoutBody.setTag(null);
        titleText = (AppCompatTextView) bindings[1];
        titleText.setTag(null);
        bodyText = (AppCompatTextView) bindings[2];
        bodyText.setTag(null);
        secondaryButtonLabel = (AppCompatTextView) bindings[4];
        secondaryButtonLabel.setTag(null);
        primaryButtonLabel = (AppCompatTextView) bindings[6];
        primaryButtonLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll uses bit 1 and setConfig uses bit 0, so setConfig can OR in its bit
            // without losing this one; for example, invalidateAll followed by setConfig leaves 3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the config id is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (DialogsBindingIds.config == variableId) {
            setConfig((DialogBasicActionViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setConfig(@Nullable DialogBasicActionViewState config) {
        // Only the flag update is synchronized. The field is read at the start of the binding
        // pass, after the flag snapshot is taken.
        this.config = config;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(DialogsBindingIds.config);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one block means a setConfig that arrives during the
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        @Nullable DialogBasicActionViewState config = this.config;
        // bit 0: config changed, bit 1: full invalidation
        long configFlag = dirtyFlags & 3L;

        // These defaults are what the views get when config is null: visibility 0 is View.VISIBLE,
        // the texts are null, and the colours and background resources are 0.
        int descriptionVisibility = 0;
        String secondaryButtonText = null;
        int primaryButtonTextColor = 0;
        int secondaryBackgroundColorRes = 0;
        String primaryButtonText = null;
        int secondaryButtonTextColor = 0;
        int primaryBackgroundColorRes = 0;
        int primaryButtonVisibility = 0;
        int secondaryButtonVisibility = 0;
        String title = null;
        String description = null;

        if (configFlag != 0) {
            if (config != null) {
                descriptionVisibility = config.getDescriptionVisibility();
                // Strings and colours are resolved against the root view's context, so they follow
                // that context's resources and theme.
                secondaryButtonText = config.getSecondaryButtonText(getRoot().getContext());
                secondaryButtonTextColor = config.getSecondaryButtonTextColor(getRoot().getContext());
                secondaryBackgroundColorRes = config.getSecondaryBackgroundColorRes();
                primaryButtonText = config.getPrimaryButtonText(getRoot().getContext());
                primaryBackgroundColorRes = config.getPrimaryBackgroundColorRes();
                primaryButtonTextColor = config.getPrimaryButtonTextColor(getRoot().getContext());
                primaryButtonVisibility = config.getPrimaryButtonVisibility();
                description = config.getDescription(getRoot().getContext());
                secondaryButtonVisibility = config.getSecondaryButtonVisibility();
                title = config.getTitle(getRoot().getContext());
            }
        }

        // Views are rewritten only when a flag was set, for example 2 right after construction or
        // 1 after setConfig. With a null config, the views are reset to the defaults above rather
        // than left as they were.
        if (configFlag != 0) {
            this.layoutPrimary.setVisibility(primaryButtonVisibility);
            ButtonBackgroundHelper.applyRoundedBackground(this.layoutPrimary, primaryBackgroundColorRes);
            layoutSecondary.setVisibility(secondaryButtonVisibility);
            ButtonBackgroundHelper.applyRoundedBackground(layoutSecondary, secondaryBackgroundColorRes);
            TextViewBindingAdapter.setText(titleText, title);
            TextViewBindingAdapter.setText(this.bodyText, description);
            this.bodyText.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(secondaryButtonLabel, secondaryButtonText);
            secondaryButtonLabel.setTextColor(secondaryButtonTextColor);
            TextViewBindingAdapter.setText(this.primaryButtonLabel, primaryButtonText);
            this.primaryButtonLabel.setTextColor(primaryButtonTextColor);
        }
    }
}
