/*
 * Base for the fragment_image_share binding; it holds the eleven views passed in by the subclass
 * constructor as public final fields, plus the current ShareFragmentViewState. Callers read views
 * straight from these fields and set the model through setModel, which the subclass implements to
 * schedule a rebind. getModel returns whatever was last set, which may be null.
 */
package com.elvalia.imagesharelib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.imagesharelib.ShareFragmentViewState;

public abstract class FragmentImageShareBindingBase extends ViewDataBinding {
  public final CardView cardView;

  public final FrameLayout containerPreview;

  public final FrameLayout containerSubscription;

  public final AppCompatImageView imageViewBack;

  public final AppCompatImageView imageViewShare;

  public final ShapeableImageView imageViewPreview;

  public final AppCompatImageView imageViewPreviewIcon;

  public final LinearLayout layoutContainerShareItems;

  public final RelativeLayout layoutPreviewImage;

  /**
   * Receives the subclass's slot 6, the view whose id is layoutPreviewImage.
   */
  public final RelativeLayout nativeAdContainer;

  /**
   * Receives slot 10, the view whose id is nativeAdContainerFront.
   */
  public final LinearLayout layoutShareBar;

  /**
   * Written by the subclass's setModel; it is null until set, and while null the binding applies
   * zero values.
   */
  protected ShareFragmentViewState model;

  protected FragmentImageShareBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, FrameLayout containerPreview,
      FrameLayout containerSubscription, AppCompatImageView imageViewBack,
      AppCompatImageView imageViewShare, ShapeableImageView imageViewPreview,
      AppCompatImageView imageViewPreviewIcon, LinearLayout layoutContainerShareItems,
      RelativeLayout layoutPreviewImage, RelativeLayout nativeAdContainer,
      LinearLayout layoutShareBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.containerPreview = containerPreview;
    this.containerSubscription = containerSubscription;
    this.imageViewBack = imageViewBack;
    this.imageViewShare = imageViewShare;
    this.imageViewPreview = imageViewPreview;
    this.imageViewPreviewIcon = imageViewPreviewIcon;
    this.layoutContainerShareItems = layoutContainerShareItems;
    this.layoutPreviewImage = layoutPreviewImage;
    this.nativeAdContainer = nativeAdContainer;
    this.layoutShareBar = layoutShareBar;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind.
   */
  public abstract void setModel(ShareFragmentViewState model);

  public ShareFragmentViewState getModel() {
    return model;
  }
}
