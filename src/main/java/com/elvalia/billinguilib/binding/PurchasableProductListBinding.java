package com.elvalia.billinguilib.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.view.ProductListViewState;

/**
 * Binding base for the product list: the in-app rows go into firstList and the subscription rows
 * into secondList; viewState drives the loading indicator.
 */
public abstract class PurchasableProductListBinding extends ViewDataBinding {
  public final LinearLayout firstList;
  public final LinearLayout secondList;
  protected ProductListViewState viewState;

  protected PurchasableProductListBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout firstList, LinearLayout secondList) {
    super(bindingComponent, root, localFieldCount);
    this.firstList = firstList;
    this.secondList = secondList;
  }

  public abstract void setViewState(ProductListViewState viewState);

  public ProductListViewState getViewState() {
    return viewState;
  }
}
