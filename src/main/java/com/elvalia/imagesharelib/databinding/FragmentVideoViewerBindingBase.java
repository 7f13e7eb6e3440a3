/*
 * Base for the fragment_video_viewer binding; it holds the background frame, the video view and
 * the root layout as public final fields, set once by the subclass constructor.
 */
package com.elvalia.imagesharelib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentVideoViewerBindingBase extends ViewDataBinding {
  public final FrameLayout layoutBackground;

  /**
   * The binding never acts on this view beyond storing it; any playback is up to callers.
   */
  public final VideoView videoViewPreview;

  public final RelativeLayout layoutRoot;

  protected FragmentVideoViewerBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout layoutBackground, VideoView videoViewPreview,
      RelativeLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBackground = layoutBackground;
    this.videoViewPreview = videoViewPreview;
    this.layoutRoot = layoutRoot;
  }
}
