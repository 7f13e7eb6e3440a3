/*
 * Shows a ProDialogConfig in the pro dialog: the title from getAppName, two button labels, and the
 * feature list. The feature list is handed to ProItemBinderKt.populateProItems together with
 * featureList. The constructor maps seven slots, five from layout tags and two button containers
 * by view ID, then calls invalidateAll. setConfig sets bit 0 and requests a rebind.
 * executeBindings snapshots and clears the bits under the lock and, if either was set, reads the
 * config and writes all four targets.
 */
package com.elvalia.dialogslib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.DialogsBindingIds;
import com.elvalia.dialogslib.pro.ProDialogConfig;
import com.elvalia.dialogslib.pro.ProItemBinderKt;

import java.util.List;

public class ProDialogBindingImpl extends ProDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout layoutRoot;
    @NonNull
    private final AppCompatTextView titleText;
    @NonNull
    private final AppCompatTextView primaryButtonLabel;
    @NonNull
    private final AppCompatTextView secondaryButtonLabel;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The two button containers are found by view ID in slots 5 and 6, after the tagged views
        // in 0 to 4, so mapBindings needs a size of 7.
        sViewsWithIds.put(R.id.layoutPrimaryButton, 5);
        sViewsWithIds.put(R.id.layoutSecondaryButton, 6);
    }

    public ProDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProDialogBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // Slots 5 and 6 become the two buttons and slot 2 becomes featureList. The buttons keep
        // their tags because they were located by ID.
        super(
                bindingComponent,
                root,
                0,
                (RelativeLayout) bindings[5],
                (RelativeLayout) bindings[6],
                (LinearLayout) bindings[2]
        );
        layoutRoot = (RelativeLayout) bindings[0];
        layoutRoot.setTag(null);
        titleText = (AppCompatTextView) bindings[1];
        titleText.setTag(null);
        primaryButtonLabel = (AppCompatTextView) bindings[3];
        primaryButtonLabel.setTag(null);
        secondaryButtonLabel = (AppCompatTextView) bindings[4];
        secondaryButtonLabel.setTag(null);
        featureList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 means full invalidation and bit 0 means a new config; a pass treats either as
            // a reason to rewrite everything.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (DialogsBindingIds.config == variableId) {
            setConfig((ProDialogConfig) variable);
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
    public void setConfig(@Nullable ProDialogConfig config) {
        this.config = config;
        synchronized (this) {
            // OR keeps an earlier invalidation bit pending, so after construction the flags read 3
            // until the next pass.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(DialogsBindingIds.config);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear in one locked block, so a setConfig during this pass is kept for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These three are assigned on both branches below before use; only title starts with a
        // value, because the else branch does not set it.
        String primaryButtonText;
        List<String> features;
        String secondaryButtonText;
        String title = null;
        ProDialogConfig config = this.config;
        // bit 0: config changed, bit 1: full invalidation
        long configFlag = (dirtyFlags & 3);
        // Reading the config and writing the views share one guard, so nothing is touched when no
        // bit is set.
        if (configFlag != 0) {
            if (config != null) {
                primaryButtonText = config.getPrimaryButtonText();
                title = config.getAppName();
                features = config.getProItemList();
                secondaryButtonText = config.getSecondaryButtonText();
            } else {
                // A null config clears all three labels and passes a null list to
                // populateProItems.
                primaryButtonText = null;
                features = null;
                secondaryButtonText = null;
            }
            TextViewBindingAdapter.setText(titleText, title);
            TextViewBindingAdapter.setText(primaryButtonLabel, primaryButtonText);
            TextViewBindingAdapter.setText(secondaryButtonLabel, secondaryButtonText);
            ProItemBinderKt.populateProItems(featureList, features);
        }
    }
}
