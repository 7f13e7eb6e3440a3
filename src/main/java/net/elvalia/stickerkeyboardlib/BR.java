/*
 * Constant integer ids for binding variables, plus a layoutCount equal to the eleven layouts
 * DataBinderMapperImpl registers.
 */
package net.elvalia.stickerkeyboardlib;

public class BR {
  public static final int layoutCount = 11;

  public static final int stickerCollection = 32;

  public static final int tabItem = 42;

  public static final int item = 43;

  public static final int stickerData = 44;

  public static final int viewState = 45;

  public static final int adTabItem = 46;

  public static final int categoryTabItem = 47;
}
