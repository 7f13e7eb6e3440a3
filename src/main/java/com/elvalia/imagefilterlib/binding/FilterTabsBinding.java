/*
 * Holds the tab bar, the non-swiping pager and the four list views (adjust, filter, glitch and
 * overlay) of a tabbed filter layout as final fields. It binds no variable, so the subclass sets
 * these references once in the constructor and no pass ever changes them.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefilterlib.ui.adjust.AdjustListView;
import com.elvalia.imagefilterlib.ui.filter.FilterListView;
import com.elvalia.imagefilterlib.ui.glitch.GlitchListView;
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView;
import com.elvalia.imagefilterlib.util.view.NonSwipeViewPager;

public abstract class FilterTabsBinding extends androidx.databinding.ViewDataBinding {
  public final AdjustListView adjustList;
  public final FilterListView filterList;
  public final GlitchListView glitchList;
  public final OverlayListView overlayList;
  public final TabLayout tabLayout;
  public final NonSwipeViewPager viewPager;

  /**
   * Views arrive in field order, and the subclass picks each one from its mapped slots.
   */
  protected FilterTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdjustListView adjustList, FilterListView filterList, GlitchListView glitchList,
      OverlayListView overlayList, TabLayout tabLayout, NonSwipeViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustList = adjustList;
    this.filterList = filterList;
    this.glitchList = glitchList;
    this.overlayList = overlayList;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
