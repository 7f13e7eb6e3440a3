// Stand-in for Play Core's missing-splits check (not served by any registry).
package com.google.android.play.core.missingsplits;

import android.content.Context;

public class MissingSplitsManagerFactory {

    private MissingSplitsManagerFactory() {
    }

    public static MissingSplitsManager create(Context context) {
        return new MissingSplitsManager(context);
    }
}
