package com.elvalia.videoeditor.lib;

public class Constants {

    /**
     * Each name spells out its value, so changing a value also requires renaming the constant.
     */
    public static final  int FOUR = 4;
    public static final  int SIXTEEN = 16;

    public static final int FORTY_TWO = 42;
}
