/*
 * Binds a PromoteFeatureBottomViewState to the bottom promo layout. It sets the icon's image
 * resource, the background drawable of contentLayout, the title text and the button label's text
 * and colour. Five views are mapped from layout tags and the constructor calls invalidateAll.
 * setPromoConfig, also reached through setVariable with the config id, stores the state and sets
 * bit 0. executeBindings snapshots and clears the bits under the lock, reads the getters only for
 * a non-null state, and writes all five targets whenever a bit was set.
 */
package com.elvalia.dialogslib.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.dialogslib.DialogsBindingIds;
import com.elvalia.dialogslib.binding.shape.ShapeableImageBinding;
import com.elvalia.dialogslib.promotefeaturebottom.PromoteFeatureBottomViewState;

public class PromoFeatureBottomBindingImpl extends PromoFeatureBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final AppCompatTextView titleText;
    @NonNull
    private final AppCompatTextView buttonLabel;
    private long dirtyFlags = -1L;

    public PromoFeatureBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so all five slots, 0 to 4, come from tags in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PromoFeatureBottomBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // Slot 1 is the icon and slot 3 is contentLayout; slots 0, 2 and 4 stay private below.
        super(
                bindingComponent,
                root,
                0,
                (ShapeableImageView) bindings[1],
                (LinearLayout) bindings[3]
        );
        iconView.setTag(null);
        contentLayout.setTag(null);
        layoutRoot = (LinearLayout) bindings[0];
        layoutRoot.setTag(null);
        titleText = (AppCompatTextView) bindings[2];
        titleText.setTag(null);
        buttonLabel = (AppCompatTextView) bindings[4];
        buttonLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks full invalidation; setPromoConfig adds bit 0, so both pending gives 3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable is matched by the shared config id rather than an id named after
        // promoConfig, and the setter notifies under that same id.
        if (DialogsBindingIds.config == variableId) {
            setPromoConfig((PromoteFeatureBottomViewState) variable);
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
    public void setPromoConfig(@Nullable PromoteFeatureBottomViewState promoConfig) {
        this.promoConfig = promoConfig;
        synchronized (this) {
            // ORing bit 0 keeps any pending invalidation bit, so neither kind of change is lost
            // before the next pass.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(DialogsBindingIds.config);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags together under the lock keeps any concurrent
            // setPromoConfig for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = null;
        int buttonTextColor = 0;
        Drawable buttonBackground = null;
        int iconDrawableId = 0;
        String buttonText = null;
        PromoteFeatureBottomViewState promoConfig = this.promoConfig;
        // bit 0: config changed, bit 1: full invalidation
        int configFlag = ((int) (dirtyFlags & 3));
        // A null state skips the getters, leaving resource 0, a null background, null texts and
        // colour 0.
        if (configFlag != 0 && promoConfig != null) {
            buttonBackground = promoConfig.getButtonBackground(getRoot().getContext());
            buttonTextColor = promoConfig.getButtonTextColor(getRoot().getContext());
            iconDrawableId = promoConfig.getPromotionDrawableRes();
            title = promoConfig.getTitle(getRoot().getContext());
            buttonText = promoConfig.getButtonText(getRoot().getContext());
        }
        if (configFlag != 0) {
            // The icon gets its image through ShapeableImageBinding.bindImageResource, which
            // receives 0 when the state is null.
            ShapeableImageBinding.bindImageResource(this.iconView, iconDrawableId);
            // A null drawable from getButtonBackground, or from a null state, clears
            // contentLayout's background.
            ViewBindingAdapter.setBackground(this.contentLayout, buttonBackground);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.buttonLabel, buttonText);
            // Colour comes from getButtonTextColor; the default 0 is fully transparent.
            this.buttonLabel.setTextColor(buttonTextColor);
        }
    }
}
