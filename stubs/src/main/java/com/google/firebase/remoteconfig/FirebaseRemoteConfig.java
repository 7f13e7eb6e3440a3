// Stand-in for Firebase Remote Config (not served by any registry). There is no config server
// here: the values are the defaults the app sets from its XML resources, and a fetch activates
// nothing new.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance());
        }
        return instance;
    }

    /** Reads a defaults file: {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>}. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) {
                        key = parser.getText().trim();
                    } else if (tag.equals("value") && key != null) {
                        defaults.put(key, parser.getText().trim());
                    }
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (values) {
            values.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    /** Defaults given in code (the values are kept as their strings). */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (values) {
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** The older form of {@link #setConfigSettingsAsync}. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** No server: the fetch completes with nothing new, so the values stay the defaults. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** No server: nothing new is fetched, so nothing is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value != null ? value : "";
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
