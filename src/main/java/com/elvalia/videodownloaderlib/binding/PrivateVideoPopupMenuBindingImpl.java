/*
 * Binds the popup menu's LinearLayout root to its three children, each found by id. There are no
 * variables, so executeBindings only clears the dirty flags, and callers configure the menu items
 * through the public fields.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public class PrivateVideoPopupMenuBindingImpl extends PrivateVideoPopupMenuBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;

  static {
    // The slot order is select 1, divider 2, modify pin 3; the constructor reorders these to match
    // the superclass's divider, modifyPin, select parameters.
    sViewsWithIds.put(R.id.select, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.modify_pin, 3);
  }

  public PrivateVideoPopupMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludedViews, sViewsWithIds));
  }

  private PrivateVideoPopupMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[2], (AppCompatTextView) bindings[3],
        (AppCompatTextView) bindings[1]);
    mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root tag removes the layout marker used during mapping and leaves the tag free
    // for other code.
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The flag is set before requestRebind, so hasPendingBindings is true from construction
      // until the first executeBindings.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
