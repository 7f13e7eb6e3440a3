/*
 * Variable ids that the bindings' setVariable methods compare against.
 */
package com.elvalia.imagesharelib;

public class BR {
  public static final int item = 28;

  public static final int viewModel = 42;
}
