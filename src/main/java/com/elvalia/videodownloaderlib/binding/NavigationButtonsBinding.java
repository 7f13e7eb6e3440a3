/*
 * Holds the three image buttons of a navigation bar, for adding a tab, going back and going
 * forward, as final references that a subclass constructor sets once.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class NavigationButtonsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addNewTabButton;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView nextButton;

  /**
   * Parameters run addNewTabButton, backButton, nextButton.
   */
  protected NavigationButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addNewTabButton, AppCompatImageView backButton,
      AppCompatImageView nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNewTabButton = addNewTabButton;
    this.backButton = backButton;
    this.nextButton = nextButton;
  }
}
