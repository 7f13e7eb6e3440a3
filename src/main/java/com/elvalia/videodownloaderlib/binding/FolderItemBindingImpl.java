/*
 * Wires a folder row whose two child views are found only by id. With no binding variables,
 * executeBindings just clears the dirty flags, and the binding never writes to the views itself.
 * setVariable rejects every id, so data must be set on folderImage and folderName directly.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public class FolderItemBindingImpl extends FolderItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout mboundView0;

  static {
    // Slots 1 and 2 are exactly the views handed to the superclass constructor, in that order.
    sViewsWithIds.put(R.id.folder_image, 1);
    sViewsWithIds.put(R.id.folder_name, 2);
  }

  public FolderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedViews, sViewsWithIds));
  }

  private FolderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (TextView) bindings[2]);
    mboundView0 = (ConstraintLayout) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This marks the first pending pass; hasPendingBindings reports true until executeBindings
      // resets the flags to 0.
      mDirtyFlags = 2L;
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
    // This returns false for every id, so a caller setting any variable learns it is unsupported.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
