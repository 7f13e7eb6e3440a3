/*
 * Asks the system connectivity service for the active network and answers true only when one
 * exists and reports itself connected.
 */
package com.elvalia.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a network connection. */
public final class ConnectivityUtil {

    private ConnectivityUtil() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network, so the method answers false instead of throwing.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
