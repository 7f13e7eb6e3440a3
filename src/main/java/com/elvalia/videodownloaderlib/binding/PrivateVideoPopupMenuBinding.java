/*
 * Inflates the private video popup menu layout and exposes its select and modify-pin entries and a
 * divider view. Both static inflate methods end in inflateInternal with
 * R.layout.private_video_popup_menu; the three-argument form passes the default
 * DataBindingComponent.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public abstract class PrivateVideoPopupMenuBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView modifyPin;

  @NonNull
  public final AppCompatTextView select;

  protected PrivateVideoPopupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, AppCompatTextView modifyPin, AppCompatTextView select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.modifyPin = modifyPin;
    this.select = select;
  }

  @NonNull
  public static PrivateVideoPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null when no default has been set, and the four-argument
    // overload accepts that null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivateVideoPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when it is true, the inflated view is added to
    // root at once.
    return ViewDataBinding.<PrivateVideoPopupMenuBinding>inflateInternal(inflater, R.layout.private_video_popup_menu, root, attachToRoot, component);
  }
}
