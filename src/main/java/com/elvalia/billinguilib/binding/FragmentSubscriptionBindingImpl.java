/*
 * Binding for a layout whose only mapped view is its root FrameLayout. There are no variables, so
 * setVariable rejects every id and executeBindings just clears the dirty bit.
 */
package com.elvalia.billinguilib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentSubscriptionBindingImpl extends AbstractSubscriptionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id lookups are needed; the single slot is the root.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags = -1L;
  public FragmentSubscriptionBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FragmentSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[0] is the root itself, exposed as frameLayoutRoot.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
    this.frameLayoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // With no variables only one bit is used. executeBindings clears it without touching any
      // view.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so any id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until the first executeBindings, since invalidateAll sets bit 0x1.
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
