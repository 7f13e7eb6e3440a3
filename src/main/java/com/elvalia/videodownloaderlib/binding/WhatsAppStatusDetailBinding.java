/*
 * Declares the view handles for the status detail layout and its two variables: a
 * WhatsAppStatusDetailFragment that receives clicks and a StatusDetailViewState whose values set
 * view visibility in the concrete binding. The views are fixed at construction in final fields.
 * The variables live in mFragment and mViewModel, are set through the abstract setters and are
 * read by the getters.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.whatsapp.AdjustedImageView;
import com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusDetailFragment;
import com.elvalia.videodownloaderlib.ui.whatsapp.StatusDetailViewState;

public abstract class WhatsAppStatusDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final FrameLayout saveFrame;

  @NonNull
  public final FrameLayout shareFrame;

  @NonNull
  public final AdjustedImageView statusImage;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final VideoView videoView;

  protected WhatsAppStatusDetailFragment mFragment;

  /**
   * Set through setStatusDetailScreenViewState; the concrete binding reads it to set the
   * visibility of the player and video frames.
   */
  protected StatusDetailViewState mViewModel;

  /**
   * The last parameter, videoPlayer, is stored in videoView; subclasses must pass views in this
   * parameter order.
   */
  protected WhatsAppStatusDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeImage, FrameLayout playerFrame, FrameLayout saveFrame,
      FrameLayout shareFrame, AdjustedImageView statusImage, FrameLayout videoFrame,
      VideoView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.playerFrame = playerFrame;
    this.saveFrame = saveFrame;
    this.shareFrame = shareFrame;
    this.statusImage = statusImage;
    this.videoFrame = videoFrame;
    this.videoView = videoPlayer;
  }

  public abstract void setFragment(@Nullable WhatsAppStatusDetailFragment fragment);

  public abstract void setStatusDetailScreenViewState(@Nullable StatusDetailViewState viewModel);

  public WhatsAppStatusDetailFragment getFragment() {
    return mFragment;
  }

  public StatusDetailViewState getStatusDetailScreenViewState() {
    return mViewModel;
  }
}
