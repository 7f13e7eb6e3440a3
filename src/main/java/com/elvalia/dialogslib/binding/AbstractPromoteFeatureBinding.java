/*
 * Base for the promotion binding: a subclass constructor hands in the action button layout,
 * content layout, action text and view pager, which stay public and final so callers can wire them
 * up. The promotion state is stored by the subclass setter and read back through a nullable
 * getter, which returns null until a state is set.
 */
package com.elvalia.dialogslib.binding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvalia.dialogslib.promotefeaturefull.PromotionViewState;

public abstract class AbstractPromoteFeatureBinding extends ViewDataBinding {

    public final RelativeLayout layoutActionButton;

    public final RelativeLayout contentLayout;

    public final AppCompatTextView textViewAction;

    public final ViewPager viewPagerPromotion;

    protected AbstractPromoteFeatureBinding(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout layoutActionButton
            , RelativeLayout contentLayout
            , AppCompatTextView textViewAction
            , ViewPager viewPagerPromotion
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutActionButton = layoutActionButton;
        this.contentLayout = contentLayout;
        this.textViewAction = textViewAction;
        this.viewPagerPromotion = viewPagerPromotion;
    }

    /**
     * Null until setPromoteFeature stores a state; the subclass binding pass treats null as all
     * defaults.
     */
    protected PromotionViewState promoteFeature;

    public abstract void setPromoteFeature(PromotionViewState viewState);

    @Nullable
    public PromotionViewState getPromoteFeature() {
        return promoteFeature;
    }

}
