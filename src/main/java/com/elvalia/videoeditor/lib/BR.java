package com.elvalia.videoeditor.lib;

/**
 * Ids of the variables of this module's layouts, as the binding classes notify and set them.
 */
public class BR {
  public static final int _all = 0;

  public static final int aspectRatioItem = 1;

  public static final int state = 2;

  public static final int viewModel = 3;

  public static final int viewState = 4;
}
