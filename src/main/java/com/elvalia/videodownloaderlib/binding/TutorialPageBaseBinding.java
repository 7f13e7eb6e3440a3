/*
 * Holds the eleven views of one tutorial page and two bound values, the tutorial view state and
 * the page fragment. A subclass looks the views up and pushes the state onto them. Its setters
 * assign viewModel and fragment directly, so the getters return whatever was last set, or null
 * before the first set.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralVideoDownloadTutorialViewState;
import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralVideoDownloadTutorialPageFragment;

public abstract class TutorialPageBaseBinding extends ViewDataBinding {
  // views
  public final androidx.appcompat.widget.AppCompatImageView leftArrow;
  /**
   * Typed as a plain View, unlike the image and text views around it, so only View methods can be
   * used on it without a cast.
   */
  public final android.view.View spacer;
  public final androidx.appcompat.widget.AppCompatImageView rightArrow;
  public final androidx.appcompat.widget.AppCompatImageView illustrationOne;
  public final androidx.cardview.widget.CardView cardContainer;
  public final androidx.appcompat.widget.AppCompatImageView illustrationTwo;
  public final androidx.appcompat.widget.AppCompatImageView illustrationThree;
  public final android.widget.TextView titleText;
  public final android.widget.TextView subtitleText;
  public final android.widget.TextView footerText;
  public final android.widget.TextView actionText;
  // variables
  protected GeneralVideoDownloadTutorialViewState viewModel;
  /**
   * Holds the page fragment for subclass use; nothing in this class reads it.
   */
  protected GeneralVideoDownloadTutorialPageFragment fragment;

  /**
   * Parameter order fixes which view lands in which field, so a subclass must pass its slots in
   * exactly this sequence.
   */
  protected TutorialPageBaseBinding(Object bindingComponent, View root, int localFieldCount
      , androidx.appcompat.widget.AppCompatImageView leftArrow
      , android.view.View spacer
      , androidx.appcompat.widget.AppCompatImageView rightArrow
      , androidx.appcompat.widget.AppCompatImageView illustrationOne
      , androidx.cardview.widget.CardView cardContainer
      , androidx.appcompat.widget.AppCompatImageView illustrationTwo
      , androidx.appcompat.widget.AppCompatImageView illustrationThree
      , android.widget.TextView titleText
      , android.widget.TextView subtitleText
      , android.widget.TextView footerText
      , android.widget.TextView actionText
  ) {
    super(bindingComponent, root, localFieldCount);
    this.leftArrow = leftArrow;
    this.spacer = spacer;
    this.rightArrow = rightArrow;
    this.illustrationOne = illustrationOne;
    this.cardContainer = cardContainer;
    this.illustrationTwo = illustrationTwo;
    this.illustrationThree = illustrationThree;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.actionText = actionText;
  }

  /**
   * Sets the variable value for "viewModel" to the provided value.
   *
   * @param viewModel   The value to set.
   */
  public abstract void setViewModel(GeneralVideoDownloadTutorialViewState viewModel);


  /**
   * Sets the variable value for "fragment" to the provided value.
   *
   * @param fragment   The value to set.
   */
  public abstract void setFragment(GeneralVideoDownloadTutorialPageFragment fragment);

  /**
   * Returns the last value passed to setViewModel, or null before any call.
   */
  public GeneralVideoDownloadTutorialViewState getViewModel() {
    return viewModel;
  }

  public GeneralVideoDownloadTutorialPageFragment getFragment() {
    return fragment;
  }
}
