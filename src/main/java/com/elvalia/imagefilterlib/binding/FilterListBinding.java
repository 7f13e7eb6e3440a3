/*
 * Holds the progress bar and list view of a filter list layout plus the FilterListViewState bound
 * to them, which subclasses store in mItem and push to the views. The second getter and setter
 * pair reaches the same mItem field and the same setItem call, so both namings share one state and
 * one rebind.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterListViewState;

public abstract class FilterListBinding extends androidx.databinding.ViewDataBinding {
  protected FilterListViewState mItem;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;

  protected FilterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations must keep the state in mItem, because both getters read only that field.
   */
  public abstract void setItem(FilterListViewState item);

  public FilterListViewState getItem() {
    return mItem;
  }

  /** The list state and the list under the names FilterListView uses. */
  public FilterListViewState getFilterListViewState() {
    return mItem;
  }

  public void setFilterListViewState(FilterListViewState filterListViewState) {
    setItem(filterListViewState);
  }

  public RecyclerView getItemRecyclerView() {
    return recyclerView;
  }
}
