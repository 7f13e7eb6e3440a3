/*
 * Abstract binding for the app family screen: it exposes the app bar, RecyclerView, back button
 * and settings text, and keeps the AppFamilyAdapter that the subclass's setFamily stores in the
 * protected field before it schedules a rebind.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.ui.appfamily.AppFamilyAdapter;

public abstract class AppFamilyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView settingsText;

  protected AppFamilyAdapter adapter;

  protected AppFamilyFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout appBar, RecyclerView recyclerView,
      AppCompatImageView backButton, TextView settingsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.backButton = backButton;
    this.settingsText = settingsText;
  }

  public abstract void setFamily(@Nullable AppFamilyAdapter adapter);

  /**
   * Returns what the last setFamily stored, or null before any call, even if the rebind that
   * applies it has not run yet.
   */
  public AppFamilyAdapter getAdapter() {
    return adapter;
  }

  /** The fragment's name for setFamily. */
  public void setAdapter(@Nullable AppFamilyAdapter adapter) {
    setFamily(adapter);
  }
}
