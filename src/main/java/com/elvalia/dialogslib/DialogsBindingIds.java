package com.elvalia.dialogslib;

/**
 * Single binding id; its value equals cropViewModelId in croppylib.
 */
public class DialogsBindingIds {
  public static final int dialogsBindingId = 42;
}
