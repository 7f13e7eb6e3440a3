// Stand-in for Play Core's missing-splits check (not served by any registry): an app installed
// whole has no required split missing; the check looks at the installed package's split names.
package com.google.android.play.core.missingsplits;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class MissingSplitsManager {

    private final Context context;

    MissingSplitsManager(Context context) {
        this.context = context;
    }

    /** True when the app was installed without splits it declares, and so was disabled. */
    public boolean disableAppIfMissingRequiredSplits() {
        ApplicationInfo info = context.getApplicationInfo();
        return info.splitNames != null && info.splitSourceDirs == null;
    }
}
