/*
 * Abstract base for the stickers list binding. It holds only the RecyclerView handed in by the
 * subclass constructor and declares no variables.
 */
package net.elvalia.marketlibrary.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StickersBindingBase extends ViewDataBinding {

  public final RecyclerView recyclerViewStickers;

  protected StickersBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewStickers = recyclerView;
  }

}
