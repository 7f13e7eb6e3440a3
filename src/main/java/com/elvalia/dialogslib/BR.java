package com.elvalia.dialogslib;

/**
 * Variable ids of the dialog module's layouts, as setVariable and notifyPropertyChanged take them.
 */
public class BR {
  public static final int _all = 0;

  /** The view state of the continue-editing item, promote-feature and update-app layouts. */
  public static final int viewState = 2;
}
