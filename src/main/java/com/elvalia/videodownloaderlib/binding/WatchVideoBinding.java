/*
 * Declares the view handles for the video-watching layout, a close image and a VideoView, plus a
 * WatchVideoFragment variable. A concrete binding stores that variable in mFragment through the
 * abstract setFragment and exposes it through getFragment; the views are fixed at construction in
 * final fields.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.download.detail.WatchVideoFragment;

public abstract class WatchVideoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final VideoView videoView;

  protected WatchVideoFragment mFragment;

  protected WatchVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeImage, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.videoView = videoView;
  }

  public abstract void setFragment(@Nullable WatchVideoFragment fragment);

  public WatchVideoFragment getFragment() {
    return mFragment;
  }
}
