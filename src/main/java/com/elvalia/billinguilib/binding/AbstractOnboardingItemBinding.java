/*
 * Base binding for one onboarding page: it exposes the title view and keeps the page state in a
 * protected field.
 */
package com.elvalia.billinguilib.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.fragment.onboarding.OnBoardingItemFragmentViewState;

public abstract class AbstractOnboardingItemBinding extends ViewDataBinding {
  public final AppCompatTextView textViewItemTitle;
  protected OnBoardingItemFragmentViewState state;
  protected AbstractOnboardingItemBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatTextView textViewItemTitle) {
    super(bindingComponent, root, localFieldCount);
    this.textViewItemTitle = textViewItemTitle;
  }

  /**
   * FragmentOnboardingItemBindingImpl stores the state in the field and sets its dirty bit; the
   * getter below only returns that stored field.
   */
  public abstract void setOnboardingItemState(OnBoardingItemFragmentViewState state);

  public OnBoardingItemFragmentViewState getOnboardingItemState() {
    return state;
  }
}
