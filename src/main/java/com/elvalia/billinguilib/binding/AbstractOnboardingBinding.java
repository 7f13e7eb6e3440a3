/*
 * Base binding for the onboarding screen that exposes its continue layout, page indicator and view
 * pager as final public fields, set once by the subclass constructor from its mapped view slots.
 */
package com.elvalia.billinguilib.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class AbstractOnboardingBinding extends ViewDataBinding {
  public final RelativeLayout layoutContinue;
  public final PageIndicatorView pageIndicatorView;
  public final ViewPager viewPagerOnBoarding;
  /**
   * Takes the three views in this order; FragmentOnboardingBindingImpl passes slots 3, 2 and 1.
   */
  protected AbstractOnboardingBinding(Object bindingComponent, View root, int localFieldCount,
      RelativeLayout layoutContinue, PageIndicatorView pageIndicatorView,
      ViewPager viewPagerOnBoarding) {
    super(bindingComponent, root, localFieldCount);
    this.layoutContinue = layoutContinue;
    this.pageIndicatorView = pageIndicatorView;
    this.viewPagerOnBoarding = viewPagerOnBoarding;
  }
}
