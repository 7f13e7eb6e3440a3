/*
 * Integer ids for the bindable variables; setVariable and notifyPropertyChanged in the binding
 * classes compare against these.
 */
package com.elvalia.imagefilterlib;

public class BindingIds {

    public static final int indicatorStateId;
    public static final int titleProviderId;
    public static final int filterStateId;
    public static final int adjustViewModelId;
    static {
            indicatorStateId = 27;
            titleProviderId = 39;
            filterStateId = 40;
            adjustViewModelId = 42;
    }
}
