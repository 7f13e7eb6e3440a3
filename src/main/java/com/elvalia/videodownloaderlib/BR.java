package com.elvalia.videodownloaderlib;

/**
 * The two variable ids the saved-video action dialog binding reads under this name; the values are
 * those of {@link BindingVariables}.
 */
public class BR {
  public static final int dialog = BindingVariables.dialog;
  public static final int presenter = BindingVariables.presenter;
}
