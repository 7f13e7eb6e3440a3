/*
 * Binds fragment_video_viewer, which has no variables or bound expressions, so the binding only
 * exposes its views and tracks a dirty flag. The root comes from slot 0 and has its tag cleared.
 * layoutBackground and videoViewPreview are found by id, in slots 1 and 2. executeBindings does no
 * view work and only clears the flag that invalidateAll sets.
 */
package com.elvalia.imagesharelib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesharelib.R;

public class FragmentVideoViewerBinding extends FragmentVideoViewerBindingBase {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.layoutBackground, 1);
    viewsWithIds.put(R.id.videoViewPreview, 2);
  }

  private long dirtyFlags = -1L;

  public FragmentVideoViewerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }

  private FragmentVideoViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[1], (VideoView) bindings[2],
        (RelativeLayout) bindings[0]);
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * No variables are declared, so every id returns false and nothing is stored.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is what makes hasPendingBindings report false after a pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
