/*
 * Connects the progress menu's LinearLayout root to five child views found by id, with no binding
 * variables or observed fields. invalidateAll sets the single pending bit and executeBindings only
 * clears it. setVariable and onFieldChange always return false, so the menu entries are driven
 * entirely through the public fields.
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

public class ProgressTrackMenuMoreBindingImpl extends ProgressTrackMenuMoreBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;

  static {
    // Slots follow this order, from cancel all at 1 to batch delete at 5; the constructor passes
    // slot 5 first because the superclass takes batchDelete first.
    sViewsWithIds.put(R.id.cancel_all, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.restart_all, 3);
    sViewsWithIds.put(R.id.restart_all_divider, 4);
    sViewsWithIds.put(R.id.batch_delete, 5);
  }

  public ProgressTrackMenuMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are six slots: the root plus the five ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedViews, sViewsWithIds));
  }

  private ProgressTrackMenuMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[1],
        (View) bindings[2], (AppCompatTextView) bindings[3], (View) bindings[4]);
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
      // Resetting to 0 makes hasPendingBindings false until invalidateAll runs again.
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
