/*
 * Holds the seven views of a history-item options layout, five action texts plus a title and a
 * divider. They are public final fields, set once by the constructor from views a subclass has
 * already looked up. No variables are bound here.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HistoryOptionsBaseBinding extends ViewDataBinding {
  // views
  public final androidx.appcompat.widget.AppCompatTextView copyLinkButton;
  public final androidx.appcompat.widget.AppCompatTextView openBackgroundTabButton;
  public final androidx.appcompat.widget.AppCompatTextView openNewTabButton;
  public final androidx.appcompat.widget.AppCompatTextView removeHistoryButton;
  public final androidx.appcompat.widget.AppCompatTextView shareButton;
  public final android.widget.TextView titleText;
  public final android.view.View titleDivider;

  /**
   * Parameter order, not layout order, decides which view lands in which field, so a subclass must
   * pass its slots in exactly this sequence.
   */
  protected HistoryOptionsBaseBinding(Object bindingComponent, View root, int localFieldCount
      , androidx.appcompat.widget.AppCompatTextView copyLinkButton
      , androidx.appcompat.widget.AppCompatTextView openBackgroundTabButton
      , androidx.appcompat.widget.AppCompatTextView openNewTabButton
      , androidx.appcompat.widget.AppCompatTextView removeHistoryButton
      , androidx.appcompat.widget.AppCompatTextView shareButton
      , android.widget.TextView titleText
      , android.view.View titleDivider
  ) {
    super(bindingComponent, root, localFieldCount);
    this.copyLinkButton = copyLinkButton;
    this.openBackgroundTabButton = openBackgroundTabButton;
    this.openNewTabButton = openNewTabButton;
    this.removeHistoryButton = removeHistoryButton;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.titleDivider = titleDivider;
  }

}
