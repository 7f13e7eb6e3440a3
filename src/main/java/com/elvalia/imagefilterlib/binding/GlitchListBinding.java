/*
 * Holds the progress bar and list view of a glitch list layout plus the GlitchListViewState bound
 * to them, which subclasses store in mItem and apply to the views.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagefilterlib.ui.glitch.item.GlitchListViewState;

public abstract class GlitchListBinding extends androidx.databinding.ViewDataBinding {
  protected GlitchListViewState mItem;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;

  protected GlitchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations keep the state in mItem, which getItem returns.
   */
  public abstract void setItem(GlitchListViewState item);

  public GlitchListViewState getItem() {
    return mItem;
  }
}
