/*
 * Holds the two views of the seek bar top indicator layout, the container and its progress text,
 * which a subclass supplies; there are no bound variables.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewSeekbarTopIndicatorBinding extends ViewDataBinding {

  public final RelativeLayout layoutSeekBarProgress;

  public final AppCompatTextView textViewProgress;

  protected ViewSeekbarTopIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout layoutSeekBarProgress, AppCompatTextView textViewProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSeekBarProgress = layoutSeekBarProgress;
    this.textViewProgress = textViewProgress;
  }
}
