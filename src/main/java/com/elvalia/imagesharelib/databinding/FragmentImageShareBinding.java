/*
 * Binds fragment_image_share to a ShareFragmentViewState. The model decides whether the share
 * card, the preview layout and the logo are shown, and a boolean resource decides the share icon.
 * The constructor maps the root into 13 slots, hands them to the base class fields and calls
 * invalidateAll. setModel marks bit 0x1 and invalidateAll marks bit 0x2; executeBindings reads and
 * clears both under the lock, then applies only the parts those bits touch. Model-driven views
 * update when either bit is set, while the share icon updates only on a full invalidate.
 */
package com.elvalia.imagesharelib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.android_core.bindingadapter.ImageViewBindings;
import com.elvalia.imagesharelib.BR;
import com.elvalia.imagesharelib.R;
import com.elvalia.imagesharelib.ShareFragmentViewState;

public class FragmentImageShareBinding extends FragmentImageShareBindingBase {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds;
  static {
    // Views found by id go to slots 5–12; slots 0–4 hold the views whose tags the constructor
    // clears.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.imageViewBack, 5);
    viewsWithIds.put(R.id.layoutPreviewImage, 6);
    viewsWithIds.put(R.id.imageViewPreview, 7);
    viewsWithIds.put(R.id.imageViewPreviewIcon, 8);
    viewsWithIds.put(R.id.layoutContainerShareItems, 9);
    viewsWithIds.put(R.id.nativeAdContainerFront, 10);
    viewsWithIds.put(R.id.containerSubscription, 11);
    viewsWithIds.put(R.id.containerPreview, 12);
  }

  // views
  private final RelativeLayout layoutRoot;

  private final AppCompatImageView imageViewLogo;

  private long dirtyFlags = -1L;

  public FragmentImageShareBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
  }

  private FragmentImageShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow slot order and throw ClassCastException if a view's type differs. Slot 6, the
    // view with id layoutPreviewImage, becomes nativeAdContainer, and slot 10, id
    // nativeAdContainerFront, becomes layoutShareBar; the layoutPreviewImage field holds slot 4.
    super(bindingComponent, root, 0, (CardView) bindings[2], (FrameLayout) bindings[12],
        (FrameLayout) bindings[11], (AppCompatImageView) bindings[5],
        (AppCompatImageView) bindings[1], (ShapeableImageView) bindings[7],
        (AppCompatImageView) bindings[8], (LinearLayout) bindings[9],
        (RelativeLayout) bindings[4], (RelativeLayout) bindings[6], (LinearLayout) bindings[10]);
    this.cardView.setTag(null);
    this.imageViewShare.setTag(null);
    this.layoutPreviewImage.setTag(null);
    this.layoutRoot = (RelativeLayout) bindings[0];
    this.layoutRoot.setTag(null);
    this.imageViewLogo = (AppCompatImageView) bindings[3];
    this.imageViewLogo.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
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
    // Only BR.viewModel is accepted, and the cast throws if a non-null value is not a
    // ShareFragmentViewState.
    if (BR.viewModel == variableId) {
      setModel((ShareFragmentViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setModel(ShareFragmentViewState model) {
    // The model is stored before the flag is raised, so the next executeBindings sees it.
    this.model = model;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared in one synchronized step, so a setModel made during binding
    // raises a fresh flag for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ShareFragmentViewState model = this.model;
    // With a null model these zeros are applied. Visibility 0 is View.VISIBLE, and image 0 is
    // passed to bindImageResource.
    int viewModelShareVisibility = 0;
    int viewModelProVisibility = 0;
    int viewModelProCardImageRes = 0;

    if ((dirtyFlags & 0x2L) != 0) {
      boolean homeButtonVisible = imageViewShare.getResources().getBoolean(R.bool.isImageShareLibHomeButtonVisible);
      if ((dirtyFlags & 0x2L) != 0) {
        // records which visibility branch the resource flag selects
        dirtyFlags |= homeButtonVisible ? 0x8L : 0x4L;
      }
    }
    // Example: after setModel alone the flags are 0x1, so the model values are read and applied,
    // but both 0x2 blocks and the share icon are skipped.
    if ((dirtyFlags & 0x3L) != 0) {
        if (model != null) {
          viewModelShareVisibility = model.getShareVisibility(getRoot().getContext());
          viewModelProVisibility = model.getProVisibility(getRoot().getContext());
          viewModelProCardImageRes = model.getProCardImageRes();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.cardView.setVisibility(viewModelShareVisibility);
      this.layoutPreviewImage.setVisibility(viewModelProVisibility);
      ImageViewBindings.bindImageResource(this.imageViewLogo, viewModelProCardImageRes);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        this.imageViewShare.setVisibility(imageViewShare.getResources().getBoolean(R.bool.isImageShareLibHomeButtonVisible) ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
