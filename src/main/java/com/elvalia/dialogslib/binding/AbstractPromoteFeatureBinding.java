package com.elvalia.dialogslib.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvalia.dialogslib.promotefeaturefull.PromotionViewState;

/**
 * Binding base for the promotion layout. The four views are fixed by the subclass constructor. The
 * view state arrives only through setPromoteFeature.
 */
public abstract class AbstractPromoteFeatureBinding extends ViewDataBinding {

    public final RelativeLayout overlayLayout;

    public final RelativeLayout contentLayout;

    public final AppCompatTextView actionText;

    public final ViewPager pager;

    protected AbstractPromoteFeatureBinding(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout overlayLayout
            , RelativeLayout contentLayout
            , AppCompatTextView actionText
            , ViewPager pager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.overlayLayout = overlayLayout;
        this.contentLayout = contentLayout;
        this.actionText = actionText;
        this.pager = pager;
    }

    /**
     * Null until setPromoteFeature is called. A null state makes the subclass bind default values.
     */
    protected PromotionViewState promoteFeature;

    public abstract void setPromoteFeature(PromotionViewState viewState);

}
