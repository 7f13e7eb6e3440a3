package com.elvalia.videoeditor.lib;

public class Constants {

    /**
     * Each name spells out its value, so changing a value also requires renaming the constant.
     */
    public static final  int FOUR = 4;
    public static final  int SIXTEEN = 16;

    public static final int FORTY_TWO = 42;

    // Variable ids some binding classes notify under (see BR).
    public static final int VIEW_STATE = BR.viewState;
    public static final int INITIALIZATION_STATE = 5;
    public static final int viewModel = BR.viewModel;
}
