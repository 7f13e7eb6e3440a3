/*
 * Binding for the onboarding fragment layout that only exposes its view pager, page indicator and
 * continue layout. It has no variables, so a rebind just clears the single dirty bit that
 * invalidateAll sets.
 */
package com.elvalia.billinguilib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.R;

/**
 * Nothing is written to the views on rebind. executeBindings only clears the flag, so
 * hasPendingBindings turns false afterwards.
 */
public class FragmentOnboardingBindingImpl extends AbstractOnboardingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 3 come from view ids; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.viewPagerOnBoarding, 1);
    sViewsWithIds.put(R.id.pageIndicatorView, 2);
    sViewsWithIds.put(R.id.layoutContinue, 3);
  }
  // views
  private final RelativeLayout layoutRoot;

  private long dirtyFlags = -1L;
  public FragmentOnboardingBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentOnboardingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passed in the super constructor's order, which reverses slot order: bindings[3] is
    // layoutContinue and bindings[1] is the view pager.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (com.rd.PageIndicatorView) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[1]
        );
    this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough since there is no variable; hasPendingBindings stays true until
      // executeBindings clears it.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable exists for this layout, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    // No bound variables; only resets the dirty flags.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
