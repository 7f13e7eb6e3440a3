/*
 * Integer ids that each binding's setVariable compares against to decide which variable a call
 * sets.
 */
package net.elvalia.marketlibrary;

public class VariableIds {
  public static final int fragmentVariableId = 22;

  public static final int viewStateVariableId = 42;
}
