/*
 * Base of a product row's generated binding: the subclass stores the state in setViewState and
 * reads it back when it binds, while getViewState hands callers whatever was last set, null
 * included.
 */
package com.elvalia.billinguilib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.view.PurchasableProductListItemViewState;

/** Binding base for one product row; viewState stays null until setViewState is called. */
public abstract class PurchasableProductListItemBinding extends ViewDataBinding {
  protected PurchasableProductListItemViewState viewState;

  protected PurchasableProductListItemBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setViewState(PurchasableProductListItemViewState viewState);

  public PurchasableProductListItemViewState getViewState() {
    return viewState;
  }
}
