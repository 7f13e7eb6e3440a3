// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ") ExoPlayerLib/2.11";
    }
}
