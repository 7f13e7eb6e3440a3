/*
 * Binds a layout that has no variables. The constructor finds the root and the progress bar, and
 * executeBindings only clears the dirty flags, so a pass does no view work.
 */
package com.elvalia.homepagelib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public class ProgressBinding extends ProgressBaseBinding {
  
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds;
  
  private long mDirtyFlags = -1;
  
  private final LinearLayout rootLayout;

  public ProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // There are two slots: the tagged root in slot 0, and the progress bar in slot 1, which is
    // located by its id through sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the single bit and requesting a rebind only makes hasPendingBindings true until
        // the next pass clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // With no variables defined, every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.progressBar, 1);
    }
}
