/*
 * Typed access to the views of the dialog_yes_no layout: a title, yes and no buttons, and two
 * dividers typed as plain View. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.dialog_yes_no, which constructs the concrete binding and fills these final fields.
 */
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

public abstract class DialogYesNoBinding extends ViewDataBinding {
  @NonNull
  public final View actionDivider;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView yesButton;

  /**
   * Parameters run actionDivider, divider, noButton, titleView, yesButton, and subclasses must
   * pass the views in that order.
   */
  protected DialogYesNoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actionDivider, View divider, TextView noButton, TextView titleView, TextView yesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.actionDivider = actionDivider;
    this.noButton = noButton;
    this.titleView = titleView;
    this.yesButton = yesButton;
  }

  @NonNull
  public static DialogYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_yes_no, root, attachToRoot, component);
  }
}
