/*
 * Base for the activity_image_share binding; it holds the layout's one FrameLayout, container,
 * which the subclass passes in after view mapping.
 */
package com.elvalia.imagesharelib.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityImageShareBindingBase extends ViewDataBinding {
  public final FrameLayout container;

  protected ActivityImageShareBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
