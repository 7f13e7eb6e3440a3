/*
 * Typed access to the views of the dialog_video_rename layout: a title, an AppCompatEditText for
 * the new name, and cancel and rename buttons. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with R.layout.dialog_video_rename, which creates the concrete
 * binding and passes the views to this constructor.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.R;

public abstract class DialogVideoRenameBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final AppCompatEditText nameEditText;

  @NonNull
  public final TextView renameButton;

  @NonNull
  public final TextView titleView;

  protected DialogVideoRenameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, AppCompatEditText nameEditText, TextView renameButton,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.nameEditText = nameEditText;
    this.renameButton = renameButton;
    this.titleView = titleView;
  }

  @NonNull
  public static DialogVideoRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVideoRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the subclass typed as this class. With attachToRoot false, the view is not added to
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_video_rename, root, attachToRoot, component);
  }
}
