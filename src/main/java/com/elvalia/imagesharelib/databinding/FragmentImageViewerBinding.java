/*
 * Binds fragment_image_viewer, which has no variables. Its only work is to set the preview image's
 * corner size from a dimension resource and the progress bar's color from a color resource.
 * invalidateAll raises bit 0x1, and the constructor calls it once. executeBindings applies both
 * values only while that bit is set, so they are reapplied only after another invalidateAll.
 */
package com.elvalia.imagesharelib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.android_core.binding.ViewTintBindingAdapter;
import com.elvalia.android_core.bindingadapter.ShapeableImageViewBindings;
import com.elvalia.imagesharelib.R;

public class FragmentImageViewerBinding extends FragmentImageViewerBindingBase {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds;
  static {
    // Only layoutBackground is found by id, in slot 3; slots 0–2 hold the root, the progress bar
    // and the preview image, whose tags the constructor clears.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.layoutBackground, 3);
  }

  private long dirtyFlags = -1L;

  public FragmentImageViewerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private FragmentImageViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ShapeableImageView) bindings[2],
        (FrameLayout) bindings[3], (RelativeLayout) bindings[0], (ProgressBar) bindings[1]);
    this.imageViewPreview.setTag(null);
    this.layoutRoot.setTag(null);
    this.progressBar.setTag(null);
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
    // Copying and clearing the flags under the lock lets a concurrent invalidateAll schedule its
    // own pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        // Both values are read from resources at bind time, through each view's own resources.
        ShapeableImageViewBindings.setCornerSize(this.imageViewPreview, this.imageViewPreview.getResources().getDimension(R.dimen.imageViewPreviewCornerSize));
        ViewTintBindingAdapter.setProgressColor(this.progressBar, getColorFromResource(this.progressBar, R.color.colorWhite));
    }
  }
}
