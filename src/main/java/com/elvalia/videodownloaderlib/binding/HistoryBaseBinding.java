/*
 * Holds the history screen's views and its two bound values, a view state and an item adapter, for
 * a subclass that looks the views up and applies those values to them. The subclass setters assign
 * viewState and adapter directly. The getters therefore return the last value set, or null before
 * the first set.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.history.HistoryItemAdapter;
import com.elvalia.videodownloaderlib.ui.history.HistoryScreenViewState;

public abstract class HistoryBaseBinding extends ViewDataBinding {
  // views
  public final androidx.appcompat.widget.AppCompatImageView backButton;
  public final android.widget.TextView historyTitle;
  public final android.widget.TextView clearAllButton;
  public final androidx.appcompat.widget.AppCompatImageView historyIcon;
  public final android.widget.TextView emptyText;
  public final android.widget.LinearLayout titleContainer;
  // variables
  protected HistoryScreenViewState viewState;
  protected HistoryItemAdapter adapter;

  /**
   * Each view reference is stored as given; the subclass decides which layout slot feeds each
   * parameter.
   */
  protected HistoryBaseBinding(Object bindingComponent, View root, int localFieldCount
      , androidx.appcompat.widget.AppCompatImageView backButton
      , android.widget.TextView historyTitle
      , android.widget.TextView clearAllButton
      , androidx.appcompat.widget.AppCompatImageView historyIcon
      , android.widget.TextView emptyText
      , android.widget.LinearLayout titleContainer
  ) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.historyTitle = historyTitle;
    this.clearAllButton = clearAllButton;
    this.historyIcon = historyIcon;
    this.emptyText = emptyText;
    this.titleContainer = titleContainer;
  }

  /**
   * Sets the variable value for "viewState" to the provided value.
   *
   * @param viewState   The value to set.
   */
  public abstract void setViewState(HistoryScreenViewState viewState);


  /**
   * Sets the variable value for "adapter" to the provided value.
   *
   * @param adapter   The value to set.
   */
  public abstract void setAdapter(HistoryItemAdapter adapter);

  /**
   * Returns the stored reference as is, with no copy.
   */
  public HistoryScreenViewState getViewState() {
    return viewState;
  }

  public HistoryItemAdapter getAdapter() {
    return adapter;
  }
}
