/*
 * Base binding for a layout whose only exposed view is its root FrameLayout.
 */
package com.elvalia.billinguilib.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractSubscriptionBinding extends ViewDataBinding {
  public final FrameLayout frameLayoutRoot;
  /**
   * FragmentSubscriptionBindingImpl passes slot 0, the root itself, as frameLayoutRoot.
   */
  protected AbstractSubscriptionBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout frameLayoutRoot) {
    super(bindingComponent, root, localFieldCount);
    this.frameLayoutRoot = frameLayoutRoot;
  }
}
