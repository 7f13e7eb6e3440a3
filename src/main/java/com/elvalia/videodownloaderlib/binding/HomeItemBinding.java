/*
 * Exposes the badge and thumbnail views of a home tab item and its TabItemViewState. Subclasses
 * store the state in homeItem from setItem, and getItem reads it back; the variable is named item
 * even though the field is homeItem.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.home.TabItemViewState;

public abstract class HomeItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatImageView thumbnail;

  protected TabItemViewState homeItem;

  protected HomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView badge, AppCompatImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge = badge;
    this.thumbnail = thumbnail;
  }

  public abstract void setItem(@Nullable TabItemViewState item);

  public TabItemViewState getItem() {
    return homeItem;
  }
}
