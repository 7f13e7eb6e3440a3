/*
 * Binds an UpdateAppDialogViewState to a nine-view update prompt. mapBindings fills slots 0 to 8
 * from binding tags, the constructor clears those tags and requests a full rebind, and
 * setUpdateApp stores the state, sets a dirty bit, notifies listeners and asks for a rebind.
 * executeBindings snapshots and clears the dirty flags under a lock, asks the state for its texts
 * and icon using the root view's Context, and reads three visibility values. It then writes the
 * texts into five text views, the icon drawable into iconView, and the visibilities into
 * topLayout, bottomLayout and bodyText.
 */
package com.elvalia.dialogslib.binding;

import androidx.annotation.Nullable;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.dialogslib.BR;
import com.elvalia.dialogslib.updateapp.UpdateAppDialogViewState;

public class UpdateAppBindingImpl extends AbstractUpdateAppBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table; all nine slots are filled from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
      sViewsWithIds = null;
     }

    private final LinearLayout rootLayout;
    private final AppCompatTextView statusText;
    private final AppCompatTextView bodyText;
    private final AppCompatImageView iconView;
    private final AppCompatTextView appNameText;
    private final AppCompatTextView updateButtonText;
    private final AppCompatTextView laterButtonText;

    // 0x1: view state changed, 0x2: full rebind requested
    private long mDirtyFlags = -1;

    public UpdateAppBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slots interleave: 0 root, 1 status, 2 body, 3 icon, 4 app name, 5 topLayout, 6
        // update button, 7 bottomLayout, 8 later button. The count and order must match the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UpdateAppBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            );
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Views the base class does not expose stay private; rootLayout is not written during
        // binding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (AppCompatTextView) bindings[1];
        this.statusText.setTag(null);
        this.bodyText = (AppCompatTextView) bindings[2];
        this.bodyText.setTag(null);
        this.iconView = (AppCompatImageView) bindings[3];
        this.iconView.setTag(null);
        this.appNameText = (AppCompatTextView) bindings[4];
        this.appNameText.setTag(null);
        this.updateButtonText = (AppCompatTextView) bindings[6];
        this.updateButtonText.setTag(null);
        this.laterButtonText = (AppCompatTextView) bindings[8];
        this.laterButtonText.setTag(null);
        setRootTag(root);
        // The object starts dirty with 0x2, so the first pass runs with no state: every visibility
        // is 0 (View.VISIBLE), every text is null and the icon drawable is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only viewState is handled; other ids return false so the caller knows the variable is
        // not declared here.
        if (BR.viewState == variableId) {
            setUpdateApp((UpdateAppDialogViewState) variable);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit means executeBindings still has views to write.
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUpdateApp(UpdateAppDialogViewState updateApp) {
        this.updateApp = updateApp;
        synchronized(this) {
            // Example: flags 0 become 0x1, and 0x1 & 0x3 is nonzero, so the next pass rereads
            // every value from the new state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and the flags cleared under the lock, so a state set during
            // this pass is bound by the following pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpdateAppDialogViewState updateApp = this.updateApp;
        int updateAppPlaceholderVisibility = 0;
        String updateAppLaterText = null;
        String updateAppButtonText = null;
        String updateAppTitle = null;
        String updateAppStatusText = null;
        String updateAppDescriptionText = null;
        int updateAppLaterVisibility = 0;
        int updateAppDescriptionVisibility = 0;
        Drawable updateAppIcon = null;

        // A full rebind (0x2) and a state change (0x1) take the same path, so every value is
        // reread and every view rewritten either way.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each text and the icon are resolved by the state with the root view's Context at
                // bind time; a null state skips every read and leaves the defaults.
                if (updateApp != null) {

                    // read updateApp.laterText
                    updateAppLaterText = updateApp.getLaterText(getRoot().getContext());
                    // read updateApp.buttonText
                    updateAppButtonText = updateApp.getButtonText(getRoot().getContext());
                    // read updateApp.title
                    updateAppTitle = updateApp.getTitle(getRoot().getContext());
                    // read updateApp.statusText
                    updateAppStatusText = updateApp.getStatusText(getRoot().getContext());
                    // read updateApp.descriptionText
                    updateAppDescriptionText = updateApp.getDescriptionText(getRoot().getContext());
                    // read updateApp.icon
                    updateAppIcon = updateApp.getIcon(getRoot().getContext());
                    // read updateApp.placeholderVisibility
                    updateAppPlaceholderVisibility = updateApp.getPlaceholderVisibility();
                    // read updateApp.laterVisibility
                    updateAppLaterVisibility = updateApp.getLaterVisibility();
                    // read updateApp.descriptionVisibility
                    updateAppDescriptionVisibility = updateApp.getDescriptionVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // topLayout takes placeholderVisibility and bottomLayout takes laterVisibility; the
            // texts below are set whatever these visibilities are.
            this.topLayout.setVisibility(updateAppPlaceholderVisibility);
            this.bottomLayout.setVisibility(updateAppLaterVisibility);
            TextViewBindingAdapter.setText(this.statusText, updateAppStatusText);
            TextViewBindingAdapter.setText(this.bodyText, updateAppDescriptionText);
            // bodyText is the only text view whose visibility is bound, driven here by
            // descriptionVisibility.
            this.bodyText.setVisibility(updateAppDescriptionVisibility);
            // A null drawable, as produced by a null state, leaves iconView with no image.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, updateAppIcon);
            TextViewBindingAdapter.setText(this.appNameText, updateAppTitle);
            TextViewBindingAdapter.setText(this.updateButtonText, updateAppButtonText);
            TextViewBindingAdapter.setText(this.laterButtonText, updateAppLaterText);
        }
    }

}
