/*
 * Base for the fragment_image_viewer binding; it holds the layout's four views as public final
 * fields, set once by the subclass constructor from the mapped slots.
 */
package com.elvalia.imagesharelib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class FragmentImageViewerBindingBase extends ViewDataBinding {
  public final ShapeableImageView imageViewPreview;

  /**
   * The subclass fills this from slot 3, the only view looked up by id rather than by tag.
   */
  public final FrameLayout layoutBackground;

  public final RelativeLayout layoutRoot;

  public final ProgressBar progressBar;

  protected FragmentImageViewerBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeableImageView imageViewPreview, FrameLayout layoutBackground,
      RelativeLayout layoutRoot, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewPreview = imageViewPreview;
    this.layoutBackground = layoutBackground;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
  }
}
