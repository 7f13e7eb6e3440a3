/*
 * Typed references to the four views of the activity_video_downloader layout: a ConstraintLayout
 * root, a bottom navigation bar, a fragment container and an ad container. Both inflate overloads
 * end in ViewDataBinding.inflateInternal, which builds the concrete binding for that layout and
 * fills these final fields through the constructor.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elvalia.videodownloaderlib.R;

public abstract class ActivityVideoDownloaderBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Parameters run rootLayout, bottomNavigation, fragmentContainer, adContainer, and subclasses
   * must pass the views in this order.
   */
  protected ActivityVideoDownloaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, BottomNavigationView bottomNavigation,
      FrameLayout fragmentContainer, FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.adContainer = adContainer;
  }

  @NonNull
  public static ActivityVideoDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the hierarchy comes back detached and the
    // caller decides where to place getRoot().
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_downloader, null, false, component);
  }
}
