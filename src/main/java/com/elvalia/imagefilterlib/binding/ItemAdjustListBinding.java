package com.elvalia.imagefilterlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState;

/**
 * Base binding for item_adjust_list. It exposes no views, only the adjustViewModel variable and
 * its getter.
 */
public abstract class ItemAdjustListBinding extends ViewDataBinding {

  protected AdjustItemViewState adjustViewModel;

  protected ItemAdjustListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAdjustViewModel(AdjustItemViewState adjustViewModel);

  public AdjustItemViewState getAdjustViewModel() {
    return adjustViewModel;
  }

}
