/*
 * Holds the bookmark screen's views and its two bound values, a view state and a list adapter, for
 * a subclass that looks the views up and applies those values to them. The subclass constructor
 * passes in views it has already found. Its setters write viewState and adapter before they ask
 * for a rebind. The getters therefore return whatever was last set, or null before the first set.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkAdapter;
import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkScreenViewState;

public abstract class BookmarkBaseBinding extends ViewDataBinding {
  // views
  public final androidx.appcompat.widget.AppCompatImageView backButton;
  public final android.widget.TextView bookmarkTitle;
  public final android.widget.TextView clearAllButton;
  public final androidx.appcompat.widget.AppCompatImageView bookmarkIcon;
  public final android.widget.TextView emptyText;
  public final android.widget.LinearLayout titleContainer;
  // variables
  protected BookmarkScreenViewState viewState;
  protected BookmarkAdapter adapter;

  /**
   * Each view reference is stored as given; the subclass decides which layout slot feeds each
   * parameter.
   */
  protected BookmarkBaseBinding(Object bindingComponent, View root, int localFieldCount
      , androidx.appcompat.widget.AppCompatImageView backButton
      , android.widget.TextView bookmarkTitle
      , android.widget.TextView clearAllButton
      , androidx.appcompat.widget.AppCompatImageView bookmarkIcon
      , android.widget.TextView emptyText
      , android.widget.LinearLayout titleContainer
  ) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.bookmarkTitle = bookmarkTitle;
    this.clearAllButton = clearAllButton;
    this.bookmarkIcon = bookmarkIcon;
    this.emptyText = emptyText;
    this.titleContainer = titleContainer;
  }

  /**
   * Sets the variable value for "viewState" to the provided value.
   *
   * @param viewState   The value to set.
   */
  public abstract void setViewState(BookmarkScreenViewState viewState);


  /**
   * Sets the variable value for "adapter" to the provided value.
   *
   * @param adapter   The value to set.
   */
  public abstract void setAdapter(BookmarkAdapter adapter);

  /**
   * Returns the last value a setter stored, with no copy and no null check.
   */
  public BookmarkScreenViewState getViewState() {
    return viewState;
  }

  public BookmarkAdapter getAdapter() {
    return adapter;
  }
}
