/*
 * Inflates the progress track overflow menu and exposes its cancel-all, restart-all and
 * batch-delete entries along with two divider views. Both inflate overloads build the layout
 * through inflateInternal with R.layout.progress_track_menu_more; the short form supplies the
 * default DataBindingComponent. The fields are final and set once in the constructor.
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

public abstract class ProgressTrackMenuMoreBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView batchDelete;

  @NonNull
  public final AppCompatTextView cancelAll;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView restartAll;

  @NonNull
  public final View restartAllDivider;

  protected ProgressTrackMenuMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView batchDelete, AppCompatTextView cancelAll, View divider,
      AppCompatTextView restartAll, View restartAllDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batchDelete = batchDelete;
    this.cancelAll = cancelAll;
    this.divider = divider;
    this.restartAll = restartAll;
    this.restartAllDivider = restartAllDivider;
  }

  @NonNull
  public static ProgressTrackMenuMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root and attachToRoot false, the layout is inflated on its own and the root
    // view's layout params are not applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressTrackMenuMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgressTrackMenuMoreBinding>inflateInternal(inflater, R.layout.progress_track_menu_more, root, attachToRoot, component);
  }
}
