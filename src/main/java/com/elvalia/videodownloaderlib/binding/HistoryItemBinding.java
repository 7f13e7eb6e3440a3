/*
 * Declares the icon, thumbnail and title views of a history row, plus the historyItem variable
 * that a subclass receives through setHistoryItem. The views are fixed at construction.
 * getHistoryItem only returns the stored field, which stays null until a subclass sets it.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.history.HistoryItemViewState;

public abstract class HistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final TextView title;

  protected HistoryItemViewState historyItem;

  protected HistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatImageView thumbnail, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  public abstract void setHistoryItem(@Nullable HistoryItemViewState historyItem);

  public HistoryItemViewState getHistoryItem() {
    return historyItem;
  }
}
