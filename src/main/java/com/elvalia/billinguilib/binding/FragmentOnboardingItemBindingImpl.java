/*
 * Binds an OnBoardingItemFragmentViewState to one onboarding page, made of an icon, a title and a
 * description. The state arrives through setOnboardingItemState or through setVariable with
 * onboardingItemVariableId, sets dirty bit 0x1 and asks for a rebind. executeBindings then
 * resolves the strings with the root view's context and pushes all three values.
 */
package com.elvalia.billinguilib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.BindingVariables;
import com.elvalia.billinguilib.d.ImageViewExtensionsKt;
import com.elvalia.billinguilib.fragment.onboarding.OnBoardingItemFragmentViewState;

public class FragmentOnboardingItemBindingImpl extends AbstractOnboardingItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id table: the four slots are the root and the three views that executeBindings writes.
   */
  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final RelativeLayout layoutRoot;
  private final AppCompatTextView textViewItemDescription;
  private final AppCompatImageView imageViewItemIcon;

  private long dirtyFlags = -1L;
  public FragmentOnboardingItemBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentOnboardingItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Only the title, slot 2, lives in the base class; the icon and the description are private
    // here.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
    this.layoutRoot.setTag(null);
    this.imageViewItemIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
    this.imageViewItemIcon.setTag(null);
    this.textViewItemDescription = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
    this.textViewItemDescription.setTag(null);
    this.textViewItemTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 forces the first bind and 0x1 is the state bit. Both fall under the 0x3 mask in
      // executeBindings.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The id must be onboardingItemVariableId, not stateVariableId; any other id returns false and
    // the value is ignored.
    if (BindingVariables.onboardingItemVariableId == variableId) {
      setOnboardingItemState((OnBoardingItemFragmentViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never trigger a rebind.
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
  public void setOnboardingItemState(OnBoardingItemFragmentViewState state) {
    // The field is written before the lock. The dirty bit is what makes executeBindings read
    // it.
    this.state = state;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.onboardingItemVariableId);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Captures all dirty flags and resets them.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Copied once so the three values come from one state object.
    OnBoardingItemFragmentViewState state = this.state;
    // When the state is null, resource 0 and null strings are passed to the views.
    int stateImageRes = 0;
    String stateDescription = null;
    String stateTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {

      if(state != null) {
        stateImageRes = state.getBackgroundRes();
        // Both strings need a Context, so they are resolved at bind time with the root view's
        // context.
        stateDescription = state.getSubtitle(getRoot().getContext());
        stateTitle = state.getTitle(getRoot().getContext());
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {

      // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 is nonzero, so these three calls run with
      // the defaults even before any state is set.
      ImageViewExtensionsKt.loadImageResource(this.imageViewItemIcon, stateImageRes);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewItemDescription, stateDescription);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewItemTitle, stateTitle);
    }
  }
}
