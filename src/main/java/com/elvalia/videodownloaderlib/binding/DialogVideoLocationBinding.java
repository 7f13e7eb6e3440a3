package com.elvalia.videodownloaderlib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

/**
 * Binding for the dialog_video_location layout: a title, a file path text, two dividers, and copy
 * and ok buttons.
 */
public abstract class DialogVideoLocationBinding extends ViewDataBinding {
  @NonNull
  public final View actionDivider;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView filePathView;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView titleView;

  /**
   * The parameter order (action divider, copy, divider, file path, ok, title) is not the field
   * order. Impl passes its slots in this order.
   */
  protected DialogVideoLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actionDivider, TextView copyButton, View divider, TextView filePathView,
      TextView okButton, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.titleView = titleView;
    this.actionDivider = actionDivider;
    this.filePathView = filePathView;
    this.copyButton = copyButton;
    this.okButton = okButton;
  }

  @NonNull
  public static DialogVideoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVideoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root supplies the layout params. When attachToRoot is true, the views are also added to
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_video_location, root, attachToRoot, component);
  }
}
