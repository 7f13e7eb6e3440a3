/*
 * Gives each binding variable name a fixed int id, numbered from 1 in alphabetical order, with
 * _all at 0, the data binding id for a change to every property. Setters pass these ids to
 * notifyPropertyChanged, and setVariable matches incoming ids against them.
 */
package com.elvalia.videodownloaderlib;

/**
 * Ids of the variables of this module's binding classes, passed to notifyPropertyChanged and
 * setVariable.
 */
public class BindingVariables {
  public static final int _all = 0;
  public static final int actionHandler = 1;
  public static final int actionScreenViewState = 2;
  public static final int adapter = 3;
  public static final int bookmark = 4;
  public static final int bookmarkAdapter = 5;
  public static final int bookmarkViewState = 6;
  public static final int browserActionState = 7;
  /**
   * BR.dialog copies this value, so renumbering it also changes BR.
   */
  public static final int dialog = 8;
  public static final int family = 9;
  /**
   * HomeBindingImpl raises this id for its tabHolderFragment variable.
   */
  public static final int fragment = 10;
  public static final int historyItem = 11;
  public static final int homeItem = 12;
  public static final int homeItemState = 13;
  public static final int homeViewModel = 14;
  /**
   * The WhatsApp status binding uses item for its whatsAppItem variable and adapter for
   * formatItem.
   */
  public static final int item = 15;
  public static final int modifyPinViewState = 16;
  public static final int pageViewState = 17;
  public static final int pinViewState = 18;
  public static final int presenter = 19;
  public static final int privateSavedPageViewState = 20;
  public static final int privateVideoAddingViewState = 21;
  public static final int progressPageViewState = 22;
  public static final int settingsHandler = 23;
  public static final int socialItem = 24;
  public static final int switchHandler = 25;
  public static final int tabAdapter = 26;
  public static final int tabScreenViewState = 27;
  public static final int tutorialViewState = 28;
  public static final int viewModel = 29;
  public static final int viewState = 30;
  public static final int whatsAppAdapter = 31;
  public static final int whatsAppViewModel = 32;
}
