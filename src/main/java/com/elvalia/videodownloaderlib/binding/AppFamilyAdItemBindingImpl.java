/*
 * Binds an app-family card layout to an AppItemViewState. setViewModel stores the state, sets
 * dirty bit 0 and requests a rebind. executeBindings later copies the title, explanation and icon
 * into the subtitle, description and icon views. Every read and write of the dirty flags happens
 * under the instance lock, and executeBindings snapshots and clears them before touching any view,
 * so a set that arrives during a bind schedules another pass. The constructor maps six slots from
 * the inflated root, clears their tags and calls invalidateAll, so a first bind is always
 * scheduled.
 */
package com.elvalia.videodownloaderlib.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.ui.appfamily.AppItemViewState;
import com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt;

public class AppFamilyAdItemBindingImpl extends AppFamilyItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
  /**
   * Slots 4 and 5 are filled by looking up these ids, and the constructor hands slot 4 to the
   * superclass as its first TextView and slot 5 as the Button.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // bit 0: view model changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;
  @NonNull
  private final CardView mboundView0;

  static {
    sViewsWithIds.put(R.id.ad_view, 4);
    sViewsWithIds.put(R.id.install_button, 5);
  }

  public AppFamilyAdItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a six-slot array from root; the slots not listed in the id table are found
    // by their binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedViews, sViewsWithIds));
  }

  private AppFamilyAdItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2],
        (AppCompatImageView) bindings[1], (Button) bindings[5]);
    // Clearing the tags that mapBindings used to find these views frees each View's tag for other
    // code.
    subtitleView.setTag(null);
    descriptionView.setTag(null);
    this.iconView.setTag(null);
    mboundView0 = (CardView) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, because bit 1 alone already makes executeBindings treat
      // every value as changed through its mask of 3.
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
  public void setViewModel(@Nullable AppItemViewState viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    AppItemViewState viewModel = this.viewModel;
    // Mask 3 covers both bits, so either a view-model change (1) or a full rebind (2) gives a
    // nonzero value; for example, flags 2 give 2 & 3 = 2.
    long changedFlags = dirtyFlags & 3L;
    String subtitle = null;
    String description;
    Bitmap icon;
    // A null view model with a pending change still reaches the second block, where the texts and
    // icon are set to null and the card is cleared.
    if (changedFlags != 0L && viewModel != null) {
      subtitle = viewModel.getTitle();
      description = viewModel.getExplanation();
      icon = viewModel.getIcon();
    } else {
      description = null;
      icon = null;
    }
    if (changedFlags != 0L) {
      TextViewBindingAdapter.setText(subtitleView, subtitle);
      TextViewBindingAdapter.setText(descriptionView, description);
      ViewExtensionsKt.setBitmap(iconView, icon);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BindingVariables.viewModel == variableId) {
      // A non-null value of another type throws ClassCastException here, while null passes
      // through; any other variable id returns false so callers know it was not handled.
      setViewModel((AppItemViewState) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 there are no observed fields, so no field change ever triggers
    // a rebind.
    return false;
  }
}
