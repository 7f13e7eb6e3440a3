/*
 * Base for the share-row binding; it holds the current ShareItemViewState and leaves setItem to
 * the subclass, which stores the item and schedules a rebind.
 */
package com.elvalia.imagesharelib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesharelib.ShareItemViewState;

public abstract class ItemImageShareBindingBase extends ViewDataBinding {
  protected ShareItemViewState item;

  protected ItemImageShareBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(ShareItemViewState item);

  public ShareItemViewState getItem() {
    return item;
  }
}
