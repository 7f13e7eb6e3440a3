/*
 * Binds one feature row. A FeatureItemViewState set through setFeatureListItem or setVariable
 * marks the row dirty and asks for a rebind, and executeBindings later writes the item's drawable
 * and title into the two views. The dirtyFlags bits, guarded by the binding's lock, are the only
 * state the setter and the bind share. A null item clears both the image and the text.
 */
package com.elvalia.billinguilib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.billinguilib.BindingVariables;
import com.elvalia.billinguilib.featurelist.FeatureItemViewState;

/** item_feature, all by tag: 0 root, 1 feature image, 2 feature title. */
public class ItemFeatureBindingImpl extends AbstractFeatureItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final ImageView imageViewFeature;
  private final TextView textViewFeature;

  // 0x1: featureListItem changed, 0x2: full rebind requested
  private long dirtyFlags = -1L;

  public ItemFeatureBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots, one per tagged view; none are looked up by id, because sViewsWithIds is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemFeatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing observable is watched, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.imageViewFeature = (ImageView) bindings[1];
    this.imageViewFeature.setTag(null);
    this.textViewFeature = (TextView) bindings[2];
    this.textViewFeature.setTag(null);
    setRootTag(root);
    // Marks the first bind as pending, so the views are filled, or cleared, even if no item is
    // ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BindingVariables.stateVariableId == variableId) {
      setFeatureListItem((FeatureItemViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setFeatureListItem(FeatureItemViewState featureListItem) {
    this.featureListItem = featureListItem;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.stateVariableId);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // The flags are read and cleared under the lock. A setter call that races the bind then sets
      // a fresh bit and causes another pass, rather than being lost.
      this.dirtyFlags = 0;
    }
    FeatureItemViewState item = this.featureListItem;
    if ((dirtyFlags & 0x3L) != 0) {
      this.imageViewFeature.setImageDrawable(item != null ? item.loadDrawable(getRoot().getContext()) : null);
      TextViewBindingAdapter.setText(this.textViewFeature, item != null ? item.getFeatureTitle() : null);
    }
  }
}
