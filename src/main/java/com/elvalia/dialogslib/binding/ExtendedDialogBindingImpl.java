/*
 * Binds a DialogBasicActionViewState to the extended dialog's text views and button rows.
 * mapBindings fills eight slots, seven from layout tags and one by view ID. The constructor passes
 * four of them to the base class and keeps the four text views. Setters set bits in dirtyFlags
 * under the lock and request a rebind. executeBindings snapshots and clears those bits, reads all
 * the state's getters in one guarded block, and writes the views in a second block under the same
 * condition.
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
    private final AppCompatTextView secondaryButtonLabel;
    @NonNull
    private final AppCompatTextView primaryButtonLabel;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The container is found by its view ID and placed in slot 7, so the array size passed to
        // mapBindings must be 8.
        sViewsWithIds.put(R.id.native_ad_container, 7);
    }

    public ExtendedDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ExtendedDialogBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // Slots 0, 5, 3 and 7 become layoutPrimary, layoutSecondary, layoutTertiary and
        // nativeAdContainer, in that order. Of these, only the first three have their tags cleared
        // below.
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
        this.secondaryButtonLabel = (AppCompatTextView) bindings[4];
        this.secondaryButtonLabel.setTag(null);
        this.primaryButtonLabel = (AppCompatTextView) bindings[6];
        this.primaryButtonLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 stands for a full invalidation, separate from the bit 0 that setConfig ORs in,
            // so both can be pending at once.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the config id is handled; any other id is rejected with false.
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
            // Keeps any pending invalidation bit and adds bit 0, so a call right after
            // construction leaves 3.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(DialogsBindingIds.config);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under one lock means a concurrent setConfig either lands in this
            // snapshot or sets a new bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DialogBasicActionViewState config = this.config;
        // bit 0: config changed, bit 1: full invalidation
        int configFlag = ((int) (dirtyFlags & 3L));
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
        // Getters run only when a flag is set and config is non-null. Otherwise the locals keep
        // their defaults: visibility 0, which is VISIBLE, null texts, and 0 colours and resources.
        if (configFlag != 0 && config != null) {
            descriptionVisibility = config.getDescriptionVisibility();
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
        // Runs whenever either bit was set, so a null config also rewrites the views with the
        // defaults, leaving the rows visible and the labels cleared.
        if (configFlag != 0) {
            layoutSecondary.setVisibility(primaryButtonVisibility);
            ButtonBackgroundHelper.applyRoundedBackground(layoutSecondary, primaryBackgroundColorRes);
            this.layoutTertiary.setVisibility(secondaryButtonVisibility);
            ButtonBackgroundHelper.applyRoundedBackground(this.layoutTertiary, secondaryBackgroundColorRes);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.bodyText, description);
            this.bodyText.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.secondaryButtonLabel, secondaryButtonText);
            this.secondaryButtonLabel.setTextColor(secondaryButtonTextColor);
            TextViewBindingAdapter.setText(this.primaryButtonLabel, primaryButtonText);
            this.primaryButtonLabel.setTextColor(primaryButtonTextColor);
        }
    }
}
