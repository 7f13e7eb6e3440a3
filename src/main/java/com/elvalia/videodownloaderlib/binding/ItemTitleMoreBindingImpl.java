/*
 * Connects a title row rooted in a FrameLayout to its title and more views, both found by id into
 * slots 1 and 2. With no variables, the dirty flags only track whether the first pass has run.
 * invalidateAll sets them to 1, executeBindings resets them to 0, and setVariable rejects every
 * id.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public class ItemTitleMoreBindingImpl extends ItemTitleMoreBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  @NonNull
  private final FrameLayout mboundView0;

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.more, 2);
  }

  public ItemTitleMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedViews, sViewsWithIds));
  }

  private ItemTitleMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 (more) comes first because the superclass constructor takes more before title.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (TextView) bindings[1]);
    mboundView0 = (FrameLayout) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit is enough, since there is no variable bit to combine it with.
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
