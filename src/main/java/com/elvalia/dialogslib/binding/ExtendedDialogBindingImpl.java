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

import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.DialogsBindingIds;
import com.elvalia.dialogslib.basic.DialogBasicActionViewState;
import com.elvalia.dialogslib.basic.ButtonBackgroundHelper;

public class ExtendedDialogBindingImpl extends ExtendedDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final AppCompatTextView titleText;
    @NonNull
    private final AppCompatTextView bodyText;
    @NonNull
    private final AppCompatTextView primaryText;
    @NonNull
    private final AppCompatTextView secondaryText;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the ad container lacks a binding tag, so it alone is mapped by id, to slot 7, and
        // it is never tag-cleared below.
        sViewsWithIds.put(R.id.native_ad_container, 7);
    }

    public ExtendedDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 6 found by layout tag, 7 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ExtendedDialogBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // layoutPrimary is slot 0, the root view of the layout; slots 5 and 3 become
        // layoutSecondary and layoutTertiary.
        super(
                bindingComponent,
                root,
                0,
                (LinearLayout) bindings[0],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[7]
        );
        layoutPrimary.setTag(null);
        layoutSecondary.setTag(null);
        layoutTertiary.setTag(null);
        this.titleText = (AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.bodyText = (AppCompatTextView) bindings[2];
        this.bodyText.setTag(null);
        this.primaryText = (AppCompatTextView) bindings[4];
        this.primaryText.setTag(null);
        this.secondaryText = (AppCompatTextView) bindings[6];
        this.secondaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone passes the mask of 3, so this forces a full bind even though any pending
            // bit 0 is overwritten.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setConfig(@Nullable DialogBasicActionViewState config) {
        this.config = config;
        synchronized (this) {
            // Guarded by the lock executeBindings uses to take and clear the flags.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(DialogsBindingIds.config);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear together; a setConfig arriving during binding marks the flags
            // again and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DialogBasicActionViewState config = this.config;
        // bit 0: config changed, bit 1: full invalidation
        int configFlag = ((int) (dirtyFlags & 3L));
        int descriptionVisibility = 0;
        String secondaryBackgroundDrawable = null;
        int secondButtonColor = 0;
        int secondBackgroundId = 0;
        String primaryBackgroundDrawable = null;
        int button1Color = 0;
        int button1BackgroundId = 0;
        int primaryBackgroundId = 0;
        int secondaryVisibility = 0;
        String secondaryText = null;
        String title = null;
        // A null config leaves every local at its default, and those defaults are still pushed to
        // the views below whenever any flag is set.
        if (configFlag != 0 && config != null) {
            descriptionVisibility = config.getDescriptionVisibility();
            secondaryBackgroundDrawable = config.getSecondaryButtonText(getRoot().getContext());
            button1Color = config.getSecondaryButtonTextColor(getRoot().getContext());
            secondBackgroundId = config.getSecondaryBackgroundColorRes();
            primaryBackgroundDrawable = config.getPrimaryButtonText(getRoot().getContext());
            button1BackgroundId = config.getPrimaryBackgroundColorRes();
            secondButtonColor = config.getPrimaryButtonTextColor(getRoot().getContext());
            primaryBackgroundId = config.getPrimaryButtonVisibility();
            title = config.getDescription(getRoot().getContext());
            secondaryVisibility = config.getSecondaryButtonVisibility();
            secondaryText = config.getTitle(getRoot().getContext());
        }
        if (configFlag != 0) {
            // layoutPrimary is not touched here; the positive button's visibility and background
            // go to layoutSecondary, the negative ones to layoutTertiary.
            layoutSecondary.setVisibility(primaryBackgroundId);
            ButtonBackgroundHelper.applyRoundedBackground(layoutSecondary, button1BackgroundId);
            this.layoutTertiary.setVisibility(secondaryVisibility);
            ButtonBackgroundHelper.applyRoundedBackground(this.layoutTertiary, secondBackgroundId);
            TextViewBindingAdapter.setText(this.titleText, secondaryText);
            TextViewBindingAdapter.setText(this.bodyText, title);
            this.bodyText.setVisibility(descriptionVisibility);
            // primaryText shows the negative button text and colour, secondaryText the positive
            // ones; titleText takes getTitleText and bodyText getDescriptionText.
            TextViewBindingAdapter.setText(this.primaryText, secondaryBackgroundDrawable);
            this.primaryText.setTextColor(button1Color);
            TextViewBindingAdapter.setText(this.secondaryText, primaryBackgroundDrawable);
            this.secondaryText.setTextColor(secondButtonColor);
        }
    }
}
