package com.elvalia.adlib.model;

/**
 * The remote ad settings (remote config key "ad_config_v2"), read with Gson.
 */
public class AdConfig {

    private int[] interWf;
    private int[] nativeWf;
    private boolean nativeNew;
    private boolean appOpenAdEnabled = true;

    public int[] getInterWf() {
        return interWf;
    }

    public int[] getNativeWf() {
        return nativeWf;
    }

    public boolean isNativeNew() {
        return nativeNew;
    }

    public boolean isAppOpenAdEnabled() {
        return appOpenAdEnabled;
    }
}
