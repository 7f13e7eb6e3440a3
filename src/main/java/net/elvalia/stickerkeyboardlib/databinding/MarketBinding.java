/*
 * Declares the public views of the market screen: a logo image, a "done" container and its image,
 * a TabLayout and a ViewPager. A concrete subclass locates them and passes them in from its
 * constructor.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class MarketBinding extends ViewDataBinding {
    public final AppCompatImageView logoImage;
    public final LinearLayout doneLayout;
    public final AppCompatImageView doneImage;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * The parameter order here fixes which located view lands in which field. A subclass that
     * reorders its arguments silently swaps fields of the same type, such as the two images.
     */
    protected MarketBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView logoImage, LinearLayout doneLayout, AppCompatImageView doneImage, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.doneLayout = doneLayout;
        this.doneImage = doneImage;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }


}
