package com.elvalia.videodownloaderlib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

/**
 * Binding for the dialog_feedback layout: a title, a feedback edit text, and cancel and submit
 * buttons.
 */
public abstract class DialogFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText feedbackEditText;

  @NonNull
  public final TextView titleView;

  /**
   * The parameter order (cancel, edit text, submit, title) differs from the field order. Impl must
   * pass the views in this parameter order.
   */
  protected DialogFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, EditText feedbackEditText, TextView submitButton, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.feedbackEditText = feedbackEditText;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root supplies the layout params. When attachToRoot is true, the views are also added to
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_feedback, root, attachToRoot, component);
  }
}
