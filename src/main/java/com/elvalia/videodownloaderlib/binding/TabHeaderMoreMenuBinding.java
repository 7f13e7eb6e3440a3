/*
 * Inflates the tab header overflow menu and exposes its close-all-tabs and close-other-tabs
 * entries. The three-argument inflate delegates to the four-argument one with the default
 * DataBindingComponent, and that one calls inflateInternal with R.layout.tab_header_more_menu. The
 * four-argument form is marked deprecated, so new callers use the shorter one.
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

public abstract class TabHeaderMoreMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView closeAllTabs;

  @NonNull
  public final AppCompatTextView closeOtherTabs;

  protected TabHeaderMoreMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView closeAllTabs, AppCompatTextView closeOtherTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeAllTabs = closeAllTabs;
    this.closeOtherTabs = closeOtherTabs;
  }

  @NonNull
  public static TabHeaderMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabHeaderMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, and the binding created by inflateInternal is
    // returned as that type.
    return ViewDataBinding.<TabHeaderMoreMenuBinding>inflateInternal(inflater, R.layout.tab_header_more_menu, root, attachToRoot, component);
  }
}
