/*
 * Base binding for one adjust list row, holding its AdjustItemViewState; getViewState and
 * setViewState are aliases for the adjustViewModel getter and the abstract setter.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState;

public abstract class ItemAdjustListBinding extends ViewDataBinding {

  protected AdjustItemViewState adjustViewModel;

  protected ItemAdjustListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAdjustViewModel(AdjustItemViewState adjustViewModel);

  public AdjustItemViewState getAdjustViewModel() {
    return adjustViewModel;
  }

    /** The row's view state under the name the adapter uses. */
    public AdjustItemViewState getViewState() {
        return adjustViewModel;
    }

    /**
     * Goes through the abstract setter, so the subclass's dirty marking and rebind still happen.
     */
    public void setViewState(AdjustItemViewState viewState) {
        setAdjustViewModel(viewState);
    }
}
