package net.elvalia.stickerkeyboardlib;

public class BR {
  /**
   * Equals the number of entries in DataBinderMapperImpl.layoutIds.
   */
  public static final int layoutCount = 11;

  public static final int stickerCollection = 32;

  public static final int tabItem = 42;
}
