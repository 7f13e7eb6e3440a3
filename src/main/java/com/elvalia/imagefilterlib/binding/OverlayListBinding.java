/*
 * Holds the progress bar and list view of an overlay list layout plus the OverlayListViewState
 * bound to them, which subclasses store in mItem and apply to the views.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagefilterlib.ui.overlay.state.OverlayListViewState;

public abstract class OverlayListBinding extends androidx.databinding.ViewDataBinding {
  protected OverlayListViewState mItem;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;

  protected OverlayListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations keep the state in mItem, which getItem returns.
   */
  public abstract void setItem(OverlayListViewState item);

  public OverlayListViewState getItem() {
    return mItem;
  }
}
