package com.elvalia.dialogslib;

/**
 * Variable ids of the dialog module's layouts beside {@link BR}.
 */
public class DialogsBindingIds {
  public static final int dialogsBindingId = 42;

  /** The config of the basic, native-ad, pro and promote-feature layouts. */
  public static final int config = 1;
}
