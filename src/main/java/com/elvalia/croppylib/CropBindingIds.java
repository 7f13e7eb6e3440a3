/*
 * Holds the variable ids that ImageCropBindingImpl passes to notifyPropertyChanged when a view
 * model is set.
 */
package com.elvalia.croppylib;

public class CropBindingIds {
  public static final int inputViewModelId = 26;
  public static final int cropViewModelId = 42;
}
