package com.elvalia.homepagelib;

/**
 * Variable ids of the home page layouts: the bindings pass them to notifyPropertyChanged and
 * setVariable dispatches on them.
 */
public class BindingIds {
    public static final int _all = 0;
    public static final int homePage = 1;
    public static final int resources = 2;
    public static final int story = 3;
    public static final int viewState = 4;
}
