/*
 * Base binding for a feature list item: it holds a FeatureItemViewState that a subclass stores
 * through setFeatureListItem and that getFeatureListItem hands back.
 */
package com.elvalia.billinguilib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.featurelist.FeatureItemViewState;

public abstract class AbstractFeatureItemBinding extends ViewDataBinding {
  protected FeatureItemViewState featureListItem;
  protected AbstractFeatureItemBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setFeatureListItem(FeatureItemViewState featureListItem);

  public FeatureItemViewState getFeatureListItem() {
    return featureListItem;
  }
}
