/*
 * Holds the folder image and name views of a folder row; it declares no binding variables, so
 * callers fill the views directly through these final fields.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class FolderItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView folderImage;

  @NonNull
  public final TextView folderName;

  protected FolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView folderImage, TextView folderName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.folderImage = folderImage;
    this.folderName = folderName;
  }
}
