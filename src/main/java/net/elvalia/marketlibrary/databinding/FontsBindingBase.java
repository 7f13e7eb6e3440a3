/*
 * Abstract base for the fonts list binding. It holds the RecyclerView passed in by the subclass
 * constructor and the current view state, and leaves setViewModel to the subclass.
 */
package net.elvalia.marketlibrary.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragmentViewState;

public abstract class FontsBindingBase extends ViewDataBinding {

  public final RecyclerView recyclerViewFonts;

  /**
   * This is protected so that the subclass setter can assign it directly.
   */
  protected FontsMarketFragmentViewState viewModel;

  protected FontsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewFonts = recyclerView;
  }

  public FontsMarketFragmentViewState getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(FontsMarketFragmentViewState viewModel);

}
