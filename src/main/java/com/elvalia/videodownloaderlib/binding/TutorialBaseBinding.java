package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralVideoDownloadTutorialViewState;
import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralVideoDownloadTutorialFragment;

/**
 * Base for the tutorial screen binding. It holds the pager, dot indicator and next button views,
 * plus the view state and fragment variables used for text and clicks.
 */
public abstract class TutorialBaseBinding extends ViewDataBinding {
  // views
  public final me.relex.circleindicator.CircleIndicator3 dotIndicator;
  public final android.widget.LinearLayout nextButton;
  public final androidx.viewpager2.widget.ViewPager2 viewPager;
  // variables
  protected GeneralVideoDownloadTutorialViewState viewModel;
  protected GeneralVideoDownloadTutorialFragment fragment;

  protected TutorialBaseBinding(Object bindingComponent, View root, int localFieldCount
      , me.relex.circleindicator.CircleIndicator3 dotIndicator
      , android.widget.LinearLayout nextButton
      , androidx.viewpager2.widget.ViewPager2 viewPager
  ) {
    super(bindingComponent, root, localFieldCount);
    this.dotIndicator = dotIndicator;
    this.nextButton = nextButton;
    this.viewPager = viewPager;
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
  public abstract void setFragment(GeneralVideoDownloadTutorialFragment fragment);

  public GeneralVideoDownloadTutorialViewState getViewModel() {
    return viewModel;
  }

  public GeneralVideoDownloadTutorialFragment getFragment() {
    return fragment;
  }
}
