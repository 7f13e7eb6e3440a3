/*
 * Binds the tab header menu's LinearLayout root to its two entries, looked up by id into slots 1
 * and 2 in the order close all, close other. Without variables, the dirty flags only record a
 * pending first pass: the constructor's invalidateAll sets them to 1 and executeBindings resets
 * them to 0.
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

public class TabHeaderMoreMenuBindingImpl extends TabHeaderMoreMenuBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;

  static {
    sViewsWithIds.put(R.id.close_all_tabs, 1);
    sViewsWithIds.put(R.id.close_other_tabs, 2);
  }

  public TabHeaderMoreMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedViews, sViewsWithIds));
  }

  private TabHeaderMoreMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes closeAllTabs and slot 2 becomes closeOtherTabs, matching the order of the id
    // table.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);
    mboundView0 = (LinearLayout) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Every variable id is rejected, so callers use the two public fields instead.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so nothing triggers a rebind after the first pass.
    return false;
  }
}
