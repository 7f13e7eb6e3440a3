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
 * Binding for the dialog_edit_bookmark layout, holding the four views the dialog reads or wires
 * up.
 */
public abstract class DialogEditBookmarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final EditText urlEditText;

  protected DialogEditBookmarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView submitButton, TextView titleView, EditText titleEditText, EditText urlEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.titleView = titleView;
    this.titleEditText = titleEditText;
    this.urlEditText = urlEditText;
  }

  @NonNull
  public static DialogEditBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so behaviour matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEditBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root supplies the layout params. When attachToRoot is true, the inflated views are also
    // added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_bookmark, root, attachToRoot, component);
  }
}
