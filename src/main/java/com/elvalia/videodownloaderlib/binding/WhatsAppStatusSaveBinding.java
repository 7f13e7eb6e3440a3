/*
 * Declares the view handles for the status save layout (back, delete, share and save buttons, a
 * status list and an empty-state text) and three variables that a concrete binding sets: a
 * WhatsAppStatusSaveFragment, a StatusSaveScreenViewState and a WhatsAppStatusAdapter. The views
 * are fixed at construction in final fields. Each variable is written through its abstract setter
 * and read back through its getter.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusAdapter;
import com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusSaveFragment;
import com.elvalia.videodownloaderlib.ui.whatsapp.StatusSaveScreenViewState;

public abstract class WhatsAppStatusSaveBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final RecyclerView statusList;

  @NonNull
  public final AppCompatImageView deleteButton;

  protected WhatsAppStatusSaveFragment mFragment;

  /**
   * Holds the value passed to setAdapter; getAdapter returns it.
   */
  protected WhatsAppStatusAdapter mSaveHandler;

  protected StatusSaveScreenViewState mViewModel;

  /**
   * Subclasses must pass views in this parameter order, which differs from the field order above:
   * deleteButton comes second, saveButton follows shareButton, and emptyText comes last.
   */
  protected WhatsAppStatusSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, AppCompatImageView deleteButton,
      AppCompatImageView shareButton, AppCompatImageView saveButton, RecyclerView statusList,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.shareButton = shareButton;
    this.saveButton = saveButton;
    this.statusList = statusList;
    this.emptyText = emptyText;
  }

  public abstract void setFragment(@Nullable WhatsAppStatusSaveFragment fragment);

  public abstract void setViewModel(@Nullable StatusSaveScreenViewState viewModel);

  public abstract void setAdapter(@Nullable WhatsAppStatusAdapter saveHandler);

  public WhatsAppStatusSaveFragment getFragment() {
    return mFragment;
  }

  public StatusSaveScreenViewState getViewModel() {
    return mViewModel;
  }

  public WhatsAppStatusAdapter getAdapter() {
    return mSaveHandler;
  }
}
