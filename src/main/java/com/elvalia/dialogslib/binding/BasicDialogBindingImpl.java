/*
 * Turns a DialogBasicActionViewState into the basic dialog's title, body text, and the visibility,
 * background and label of each of its two button rows. The flow runs from the constructor through
 * invalidateAll to executeBindings, and again after each setConfig. Setters only flip bits in
 * dirtyFlags under the object lock and request a rebind. The binding pass snapshots and clears
 * those bits, then reads every getter of the state and writes all the views in one go. No field of
 * the state is observed, so changes inside it show up only after setConfig or invalidateAll.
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

public class BasicDialogBindingImpl extends BasicDialogBinding {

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

    public BasicDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With sViewsWithIds null, all seven slots come from tags in the layout; the count must
        // cover the highest index cast below, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BasicDialogBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // Slot 5 becomes layoutPrimary and slot 3 layoutSecondary; slots 0, 1, 2, 4 and 6 are kept
        // as private fields below.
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
            // Sets bit 1 as the full-invalidation marker; bit 0 is reserved for setConfig, so the
            // two can be told apart and combined as 3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than config returns false, so the binding framework can report that the
        // variable is unknown for this layout.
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
        this.config = config;
        synchronized (this) {
            // ORing keeps a pending invalidateAll bit; executeBindings treats bit 0 and bit 1 the
            // same, so either one triggers a full write.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(DialogsBindingIds.config);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot-and-clear happens under the same lock as the setters, so a flag set
        // mid-pass survives for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        @Nullable DialogBasicActionViewState config = this.config;
        // bit 0: config changed, bit 1: full invalidation
        long configFlag = dirtyFlags & 3L;

        // Defaults for a null config: visibility 0 (VISIBLE), null texts, and colour and
        // background resource 0.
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
                secondaryButtonText = config.getSecondaryButtonText(getRoot().getContext());
                secondaryButtonTextColor = config.getSecondaryButtonTextColor(getRoot().getContext());
                secondaryBackgroundColorRes = config.getSecondaryBackgroundColorRes();
                // Every getter is read in one pass, so a single setConfig refreshes every bound
                // view, not just the ones that changed.
                primaryButtonText = config.getPrimaryButtonText(getRoot().getContext());
                primaryBackgroundColorRes = config.getPrimaryBackgroundColorRes();
                primaryButtonTextColor = config.getPrimaryButtonTextColor(getRoot().getContext());
                primaryButtonVisibility = config.getPrimaryButtonVisibility();
                description = config.getDescription(getRoot().getContext());
                secondaryButtonVisibility = config.getSecondaryButtonVisibility();
                title = config.getTitle(getRoot().getContext());
            }
        }

        // This guard repeats the one above on purpose: views are written even when config is null,
        // which resets them to the defaults instead of keeping the old state.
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
