/*
 * Declares the four view references of the input view binding; the constructor stores them
 * unchanged and the class declares no variables.
 */
package com.elvalia.croppylib.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewInputBinding extends ViewDataBinding {
  public final AppCompatImageView buttonCancel;

  public final AppCompatImageView buttonOk;

  public final AppCompatEditText editTextInput;

  public final AppCompatTextView textViewInputTitle;

  /**
   * ViewInputBindingImpl passes the buttons and the edit text before the title, with a local field
   * count of 0.
   */
  protected ViewInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView buttonCancel, AppCompatImageView buttonOk, AppCompatEditText editTextInput,
      AppCompatTextView textViewInputTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.editTextInput = editTextInput;
    this.textViewInputTitle = textViewInputTitle;
  }
}
