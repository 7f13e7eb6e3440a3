/*
 * Holds eight view references for a list item's detail layout: name, size, date, link, status and
 * action texts, a note TextView and a divider. The class declares no inflate methods and is
 * abstract, so instances come only from a subclass calling this constructor.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView linkText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Parameters follow the order name, size, date, link, status, action, note, divider. This
   * differs from the field declaration order, so subclasses must pass the views in this order.
   */
  protected ListItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView nameText, AppCompatTextView sizeText, AppCompatTextView dateText,
      AppCompatTextView linkText, AppCompatTextView statusText, AppCompatTextView actionText,
      TextView noteText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.dateText = dateText;
    this.linkText = linkText;
    this.statusText = statusText;
    this.actionText = actionText;
    this.noteText = noteText;
    this.divider = divider;
  }
}
