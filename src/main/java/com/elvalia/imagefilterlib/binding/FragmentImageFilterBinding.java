/*
 * Declares the view handles and the four bound variables of the image filter screen's binding, and
 * leaves the variable setters to a subclass. The constructor receives views that have already been
 * located, in a fixed argument order, and stores each one in a public final field so callers can
 * reach them directly. The protected variable fields are written by the subclass's setters and
 * read back by the plain getters here. getImageViewOriginal is a second name for the imageViewDiff
 * field.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.imagefilterlib.FilterSaveViewState;
import com.elvalia.imagefilterlib.FilterToolbarTitleViewState;
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState;
import com.elvalia.imagefilterlib.ToolbarViewState;
import com.elvalia.imagefilterlib.ui.ImageFilterControllerView;
import com.elvalia.imagefilterlib.util.view.SeekBarTopIndicatorView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public abstract class FragmentImageFilterBinding extends ViewDataBinding {

  public final AppBarLayout appBarLayout;

  public final ImageFilterControllerView imageFilterControllerView;

  public final AppCompatImageView imageViewBack;

  public final AppCompatImageView imageViewFilter;

  public final GPUImageView gpuImageView;

  public final AppCompatImageView imageViewDiff;

  public final RelativeLayout layoutAppBarActions;

  public final RelativeLayout layoutImages;

  public final LinearLayout layoutAdjustOne;

  public final LinearLayout layoutAdjustTwo;

  public final LinearLayout layoutSeekBarContainer;

  public final RelativeLayout layoutSeekBar;

  public final SeekBar seekBarFilterIndicator;

  public final SeekBarTopIndicatorView seekBarTopIndicator;

  public final AppCompatTextView textViewProgress;

  /**
   * All four variables start null, and each getter returns null until its setter has run.
   */
  protected FilterSaveViewState indicatorState;

  protected FilterToolbarTitleViewState titleProvider;

  protected ImageFilterFragmentViewState filterPresenter;

  protected ToolbarViewState filterState;

  /**
   * The argument order must match the subclass's super call exactly. Several arguments share a
   * type, such as the AppCompatImageView and RelativeLayout ones, so a reordering compiles without
   * error and silently swaps views.
   */
  protected FragmentImageFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageFilterControllerView imageFilterControllerView,
      AppCompatImageView imageViewBack, AppCompatImageView imageViewFilter,
      GPUImageView gpuImageView, AppCompatImageView imageViewDiff,
      RelativeLayout layoutAppBarActions, RelativeLayout layoutImages,
      LinearLayout layoutAdjustOne, LinearLayout layoutAdjustTwo,
      LinearLayout layoutSeekBarContainer, RelativeLayout layoutSeekBar,
      SeekBar seekBarFilterIndicator, SeekBarTopIndicatorView seekBarTopIndicator,
      AppCompatTextView textViewProgress) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.imageFilterControllerView = imageFilterControllerView;
    this.imageViewBack = imageViewBack;
    this.imageViewFilter = imageViewFilter;
    this.gpuImageView = gpuImageView;
    this.imageViewDiff = imageViewDiff;
    this.layoutAppBarActions = layoutAppBarActions;
    this.layoutImages = layoutImages;
    this.layoutAdjustOne = layoutAdjustOne;
    this.layoutAdjustTwo = layoutAdjustTwo;
    this.layoutSeekBarContainer = layoutSeekBarContainer;
    this.layoutSeekBar = layoutSeekBar;
    this.seekBarFilterIndicator = seekBarFilterIndicator;
    this.seekBarTopIndicator = seekBarTopIndicator;
    this.textViewProgress = textViewProgress;
  }

  /**
   * The setters are abstract so the subclass decides what a new value triggers, such as marking
   * dirty bits and scheduling a rebind.
   */
  public abstract void setIndicatorState(FilterSaveViewState indicatorState);

  public abstract void setTitleProvider(FilterToolbarTitleViewState titleProvider);

  /**
   * This variable has no entry in BindingIds, so the subclass's setVariable cannot reach it;
   * callers must call this setter directly.
   */
  public abstract void setFilterPresenter(ImageFilterFragmentViewState filterPresenter);

  public ImageFilterFragmentViewState getFilterPresenter() {
    return filterPresenter;
  }

  public abstract void setFilterState(ToolbarViewState filterState);

  public FilterSaveViewState getIndicatorState() {
    return indicatorState;
  }

  public FilterToolbarTitleViewState getTitleProvider() {
    return titleProvider;
  }

  public ToolbarViewState getFilterState() {
    return filterState;
  }

  /**
   * The original image shown while the compare button is held: the view with id imageViewOriginal,
   * which the constructor hands to the imageViewDiff field.
   */
  public AppCompatImageView getImageViewOriginal() {
    return imageViewDiff;
  }
}
