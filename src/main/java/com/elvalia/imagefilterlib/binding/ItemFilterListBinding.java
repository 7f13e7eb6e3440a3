/*
 * Base binding for a filter list row. It exposes imageViewIcon and holds a FilterItemViewState
 * whose setter a subclass implements; getViewState and setViewState forward to the filterViewModel
 * accessors.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState;

public abstract class ItemFilterListBinding extends ViewDataBinding {

  public final AppCompatImageView imageViewIcon;

  protected FilterItemViewState filterViewModel;

  protected ItemFilterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageViewIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewIcon = imageViewIcon;
  }

  public abstract void setFilterViewModel(FilterItemViewState filterViewModel);

  public FilterItemViewState getFilterViewModel() {
    return filterViewModel;
  }

    /** The row's view state under the name the adapter uses. */
    public FilterItemViewState getViewState() {
        return filterViewModel;
    }

    /**
     * Forwards to the abstract setter, so whatever the subclass does with a new value still runs.
     */
    public void setViewState(FilterItemViewState viewState) {
        setFilterViewModel(viewState);
    }
}
