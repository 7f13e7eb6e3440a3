/*
 * Declares the view references and view-model slots of the image-crop screen's binding, which
 * ImageCropBindingImpl fills from the inflated layout. The constructor only stores the views it is
 * given. The two abstract setters are how callers attach a CropViewModel and an InputViewModel,
 * and each one triggers a rebind in the implementation.
 */
package com.elvalia.croppylib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.croppylib.cropview.CropView;
import com.elvalia.croppylib.model.CropViewModel;
import com.elvalia.croppylib.model.InputViewModel;

public abstract class ImageCropBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final FrameLayout loadingContainer;

  public final ProgressBar loadingProgressBar;

  /**
   * Read by ImageCropBindingImpl.executeBindings to fill titleText and descriptionText, and
   * written through setCropViewModel so that its dirty bit is raised at the same time.
   */
  protected CropViewModel mCropViewModel;

  /**
   * Read by executeBindings to set the visibility of loadingContainer, contentContainer and
   * overlayImageView.
   */
  protected InputViewModel mInputViewModel;

  public final AppCompatTextView titleText;

  public final AppCompatTextView descriptionText;

  public final CropView cropView;

  public final AppCompatImageView overlayImageView;

  public final AppCompatImageView imageViewCancel;

  public final AppCompatImageView imageViewFlipHorizontal;

  public final AppCompatImageView imageViewFlipVertical;

  public final AppCompatImageView imageViewRotate;

  public final LinearLayout layoutBitmapSizeDisplayer;

  public final ProgressBar cropProgressBar;

  public final AspectRatioRecyclerView recyclerViewAspectRatios;

  public final FrameLayout contentContainer;

  /**
   * The arguments are assigned to the public final fields as given, with no null checks. The
   * implementation passes them in the order it casts them from its bindings array, so adding a
   * view means changing both this signature and that call.
   */
  protected ImageCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout loadingContainer, ProgressBar loadingProgressBar,
      AppCompatTextView titleText, AppCompatTextView descriptionText, CropView cropView,
      AppCompatImageView overlayImageView, AppCompatImageView imageViewCancel,
      AppCompatImageView imageViewFlipHorizontal, AppCompatImageView imageViewFlipVertical,
      AppCompatImageView imageViewRotate, LinearLayout layoutBitmapSizeDisplayer,
      ProgressBar cropProgressBar, AspectRatioRecyclerView recyclerViewAspectRatios,
      FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.loadingContainer = loadingContainer;
    this.loadingProgressBar = loadingProgressBar;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.cropView = cropView;
    this.overlayImageView = overlayImageView;
    this.imageViewCancel = imageViewCancel;
    this.imageViewFlipHorizontal = imageViewFlipHorizontal;
    this.imageViewFlipVertical = imageViewFlipVertical;
    this.imageViewRotate = imageViewRotate;
    this.layoutBitmapSizeDisplayer = layoutBitmapSizeDisplayer;
    this.cropProgressBar = cropProgressBar;
    this.recyclerViewAspectRatios = recyclerViewAspectRatios;
    this.contentContainer = contentContainer;
  }

  public abstract void setCropViewModel(CropViewModel cropViewModel);

  public abstract void setInputViewModel(InputViewModel inputViewModel);
}
