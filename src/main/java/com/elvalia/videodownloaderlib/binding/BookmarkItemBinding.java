/*
 * Declares the view handles and the bookmark variable for a bookmark row. A subclass sets the
 * views once in the constructor and implements setBookmark to push the state into them.
 * getBookmark returns the last value stored by setBookmark, or null before any call.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkItemViewState;

public abstract class BookmarkItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final TextView title;

  protected BookmarkItemViewState bookmark;

  protected BookmarkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, AppCompatImageView more, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.more = more;
    this.title = title;
  }

  public abstract void setBookmark(@Nullable BookmarkItemViewState bookmark);

  public BookmarkItemViewState getBookmark() {
    return bookmark;
  }
}
