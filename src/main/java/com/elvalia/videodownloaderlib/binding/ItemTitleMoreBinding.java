/*
 * Gives direct access to the title text and the more icon of a title row; it has no binding
 * variables, so callers fill these fields themselves.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTitleMoreBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final TextView title;

  protected ItemTitleMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView more, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.more = more;
    this.title = title;
  }
}
