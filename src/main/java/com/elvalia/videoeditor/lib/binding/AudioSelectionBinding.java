/*
 * Abstract data-binding base for the audio selection screen. It exposes a frame container, an
 * empty-state view, the main layout, a tab layout and a view pager as final fields. No binding
 * variables are declared, so the views are only held and never driven from data.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class AudioSelectionBinding extends ViewDataBinding {

    // fields
    public final FrameLayout frameContainer;
    public final View emptyView;
    public final LinearLayout mainLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected AudioSelectionBinding(Object bindingComponent, View root, int localFieldCount
                                    , FrameLayout frameContainer
                                    , View emptyView
                                    , LinearLayout mainLayout
                                    , TabLayout tabLayout
                                    , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
        this.emptyView = emptyView;
        this.mainLayout = mainLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
