/*
 * Abstract base for the market screen binding. It exposes the screen's views as public final
 * fields and stores the two bound variables. The getters live here, while the subclass implements
 * the setters, which also mark dirty bits and trigger a rebind. Each field is set once, in the
 * constructor, from the mapped views the subclass passes in.
 */
package net.elvalia.marketlibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.elvalia.marketlibrary.ui.MarketFragmentViewState;
import net.elvalia.marketlibrary.ui.MarketProViewState;

public abstract class MarketBindingBase extends ViewDataBinding {

  public final AppCompatImageView imageViewBack;
  public final LinearLayout marketContainer;
  public final FrameLayout marketDetailContainer;
  public final FrameLayout subscriptionContainer;
  public final TabLayout tabLayout;
  public final Toolbar toolbarMarket;
  public final ViewPager viewPagerMarket;

  /**
   * These are protected so that the subclass setters and executeBindings can read and assign them
   * directly.
   */
  protected MarketFragmentViewState viewState;
  protected MarketProViewState fragmentPresenter;

  /**
   * Parameters are matched by position to the subclass's super call. The two FrameLayout
   * parameters share a type, so swapping them would still compile but would attach the wrong
   * views.
   */
  protected MarketBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imageViewBack, LinearLayout marketContainer, FrameLayout marketDetailContainer, FrameLayout subscriptionContainer, TabLayout tabLayout, Toolbar toolbarMarket, ViewPager viewPagerMarket) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBack = imageViewBack;
    this.marketContainer = marketContainer;
    this.marketDetailContainer = marketDetailContainer;
    this.subscriptionContainer = subscriptionContainer;
    this.tabLayout = tabLayout;
    this.toolbarMarket = toolbarMarket;
    this.viewPagerMarket = viewPagerMarket;
  }

  public MarketFragmentViewState getViewState() {
    return viewState;
  }

  public MarketProViewState getFragmentPresenter() {
    return fragmentPresenter;
  }

  public abstract void setViewState(MarketFragmentViewState viewState);

  public abstract void setFragmentPresenter(MarketProViewState fragmentPresenter);

}
