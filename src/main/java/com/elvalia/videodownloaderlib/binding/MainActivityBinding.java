/*
 * Binds the main activity layout, which has no variables. It maps the fragment_container and
 * subs_container frames and the bottom navigation view by id, then passes them to the superclass
 * together with the root. Rebinding only clears the dirty flags.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MainActivityBinding extends ActivityVideoDownloaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.fragment_container, 1);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.subs_container, 2);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.bottom_nav_view, 3);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MainActivityBinding(DataBindingComponent bindingComponent, View view) {
    // The length 4 holds the root at slot 0 and the three id-mapped views at slots 1 to 3.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
  }
  private MainActivityBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Argument order follows the superclass constructor: first the root, then the bottom
    // navigation view from slot 3, then the frames from slots 1 and 2.
    super(bindingComponent, view, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        );
    // rootLayout belongs to the superclass; its tag is cleared once the root has been mapped.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is refused, since this layout binds none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
