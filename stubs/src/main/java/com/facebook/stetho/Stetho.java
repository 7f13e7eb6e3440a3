// Stand-in for Stetho (not served by any registry): the Chrome DevTools bridge is a debugging
// aid only, so nothing is opened here.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
