/*
 * Declares the two public views of the bottom promo layout, an icon ShapeableImageView and
 * contentLayout, plus the bindable promoConfig. PromoFeatureBottomBindingImpl maps the hierarchy,
 * passes these views in and implements setPromoConfig. It also routes setVariable to that setter
 * when the id is the config id. getPromoConfig returns the last value set, or null until then.
 */
package com.elvalia.dialogslib.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.dialogslib.promotefeaturebottom.PromoteFeatureBottomViewState;

/**
 * Binding for the bottom promo layout; promoConfig drives the icon, the button's background, the
 * title, and the button's text and its colour.
 */
public abstract class PromoFeatureBottomBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView iconView;

    @NonNull
    public final LinearLayout contentLayout;

    @Bindable
    protected PromoteFeatureBottomViewState promoConfig;

    protected PromoFeatureBottomBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            ShapeableImageView iconView,
            LinearLayout contentLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.contentLayout = contentLayout;
    }

    public abstract void setPromoConfig(@Nullable PromoteFeatureBottomViewState promoConfig);

    @Nullable
    public PromoteFeatureBottomViewState getPromoConfig() {
        return promoConfig;
    }

}
