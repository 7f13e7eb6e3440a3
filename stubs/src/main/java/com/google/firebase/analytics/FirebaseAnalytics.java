// Stand-in for Firebase Analytics (not served by any registry): events are written to the log
// under the tag "FA" instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public static final String TAG = "FA";

    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("Logging event: name=").append(name).append(", params={");
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(key).append('=').append(params.get(key)).append(", ");
            }
        }
        Log.i(TAG, text.append('}').toString());
    }
}
